/*
 * Holds twenty-one integer lists, one for each key named by a capitalised field such as PowOn, OK
 * or Subtitle. Each list is reachable only through its own getter and setter, with no validation.
 * Every field stays null until it is set, and a caller reading an unset key receives null rather
 * than an empty list.
 */
package com.vallavel.entity;

import java.util.List;

public class HDLDVDBean {

    private List<Integer> PowOn;
    private List<Integer> PowOff;
    private List<Integer> Sound;
    private List<Integer> Menu;
    /**
     * JavaBeans introspection derives the property name OK from getOK, because its first two
     * letters are upper case, but derives powOn from getPowOn.
     */
    private List<Integer> OK;
    /**
     * Naming a field Return is legal because Java keywords are case-sensitive and only lowercase
     * return is reserved.
     */
    private List<Integer> Return;
    private List<Integer> Rewind;
    private List<Integer> Fast;
    private List<Integer> Play;
    private List<Integer> Stop;
    private List<Integer> Last;
    private List<Integer> Next;
    private List<Integer> Up;
    private List<Integer> Down;
    private List<Integer> Left;
    private List<Integer> Right;
    private List<Integer> AddVol;
    private List<Integer> DesVol;
    private List<Integer> Mute;
    private List<Integer> Subtitle;
    private List<Integer> Out;

    /**
     * Each getter returns the stored list itself, so changes made through the returned list also
     * change this bean.
     */
    public List<Integer> getPowOn() {
        return PowOn;
    }

    /**
     * The this prefix is needed because each setter parameter has the same name as its field;
     * without it, the assignment would write the parameter back to itself and leave the field
     * null.
     */
    public void setPowOn(List<Integer> PowOn) {
        this.PowOn = PowOn;
    }

    public List<Integer> getPowOff() {
        return PowOff;
    }

    public void setPowOff(List<Integer> PowOff) {
        this.PowOff = PowOff;
    }

    public List<Integer> getSound() {
        return Sound;
    }

    public void setSound(List<Integer> Sound) {
        this.Sound = Sound;
    }

    public List<Integer> getMenu() {
        return Menu;
    }

    public void setMenu(List<Integer> Menu) {
        this.Menu = Menu;
    }

    public List<Integer> getOK() {
        return OK;
    }

    public void setOK(List<Integer> OK) {
        this.OK = OK;
    }

    public List<Integer> getReturn() {
        return Return;
    }

    public void setReturn(List<Integer> Return) {
        this.Return = Return;
    }

    public List<Integer> getRewind() {
        return Rewind;
    }

    public void setRewind(List<Integer> Rewind) {
        this.Rewind = Rewind;
    }

    public List<Integer> getFast() {
        return Fast;
    }

    public void setFast(List<Integer> Fast) {
        this.Fast = Fast;
    }

    public List<Integer> getPlay() {
        return Play;
    }

    public void setPlay(List<Integer> Play) {
        this.Play = Play;
    }

    public List<Integer> getStop() {
        return Stop;
    }

    public void setStop(List<Integer> Stop) {
        this.Stop = Stop;
    }

    public List<Integer> getLast() {
        return Last;
    }

    public void setLast(List<Integer> Last) {
        this.Last = Last;
    }

    public List<Integer> getNext() {
        return Next;
    }

    public void setNext(List<Integer> Next) {
        this.Next = Next;
    }

    public List<Integer> getUp() {
        return Up;
    }

    public void setUp(List<Integer> Up) {
        this.Up = Up;
    }

    public List<Integer> getDown() {
        return Down;
    }

    public void setDown(List<Integer> Down) {
        this.Down = Down;
    }

    public List<Integer> getLeft() {
        return Left;
    }

    public void setLeft(List<Integer> Left) {
        this.Left = Left;
    }

    public List<Integer> getRight() {
        return Right;
    }

    public void setRight(List<Integer> Right) {
        this.Right = Right;
    }

    public List<Integer> getAddVol() {
        return AddVol;
    }

    public void setAddVol(List<Integer> AddVol) {
        this.AddVol = AddVol;
    }

    public List<Integer> getDesVol() {
        return DesVol;
    }

    public void setDesVol(List<Integer> DesVol) {
        this.DesVol = DesVol;
    }

    public List<Integer> getMute() {
        return Mute;
    }

    public void setMute(List<Integer> Mute) {
        this.Mute = Mute;
    }

    public List<Integer> getSubtitle() {
        return Subtitle;
    }

    public void setSubtitle(List<Integer> Subtitle) {
        this.Subtitle = Subtitle;
    }

    public List<Integer> getOut() {
        return Out;
    }

    public void setOut(List<Integer> Out) {
        this.Out = Out;
    }
}
