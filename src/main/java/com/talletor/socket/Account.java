package com.talletor.socket;

/** The account logged in to the push socket server, and its connection state. */
public class Account {
    public enum State { DISABLED, OFFLINE, CONNECTING, ONLINE }

    private State state = State.DISABLED;
    private String userName;
    private String token;

    public State getState() { return state; }

    public void setState(State state) { this.state = state; }

    public String getUserName() { return userName; }

    public void setUserName(String userName) { this.userName = userName; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }
}
