/*
 * Holds twenty-one independent integer lists, one per named key such as Play, Stop or PowOn, each
 * with a plain getter and setter and no behaviour beyond storing references. Nothing checks list
 * contents or length, and a key that was never set reads back as null, so callers must check
 * before iterating.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans.HDLDeviceBean;

import java.util.List;

public class HDLDVDBean {
    /**
     * Each field keeps the very list object the setter was given, not a copy, so changing that
     * list later also changes what the getter returns.
     */
    private List<Integer> AddVol;
    private List<Integer> DesVol;
    private List<Integer> Down;
    private List<Integer> Fast;
    private List<Integer> Last;
    private List<Integer> Left;
    private List<Integer> Menu;
    private List<Integer> Mute;
    private List<Integer> Next;
    private List<Integer> OK;
    private List<Integer> Out;
    private List<Integer> Play;
    /**
     * PowOff and PowOn are separate lists, so setting one leaves the other untouched; there is no
     * single toggle value.
     */
    private List<Integer> PowOff;
    private List<Integer> PowOn;
    private List<Integer> Return;
    private List<Integer> Rewind;
    private List<Integer> Right;
    private List<Integer> Sound;
    /**
     * This Stop list is unrelated to the Stop list of HDLCurtainBean; the two beans share no
     * state.
     */
    private List<Integer> Stop;
    private List<Integer> Subtitle;
    private List<Integer> Up;

    public List<Integer> getAddVol() {
        return AddVol;
    }

    public List<Integer> getDesVol() {
        return DesVol;
    }

    public List<Integer> getDown() {
        return Down;
    }

    public List<Integer> getFast() {
        return Fast;
    }

    public List<Integer> getLast() {
        return Last;
    }

    public List<Integer> getLeft() {
        return Left;
    }

    public List<Integer> getMenu() {
        return Menu;
    }

    public List<Integer> getMute() {
        return Mute;
    }

    public List<Integer> getNext() {
        return Next;
    }

    public List<Integer> getOK() {
        return OK;
    }

    public List<Integer> getOut() {
        return Out;
    }

    public List<Integer> getPlay() {
        return Play;
    }

    public List<Integer> getPowOff() {
        return PowOff;
    }

    public List<Integer> getPowOn() {
        return PowOn;
    }

    public List<Integer> getReturn() {
        return Return;
    }

    public List<Integer> getRewind() {
        return Rewind;
    }

    public List<Integer> getRight() {
        return Right;
    }

    public List<Integer> getSound() {
        return Sound;
    }

    public List<Integer> getStop() {
        return Stop;
    }

    public List<Integer> getSubtitle() {
        return Subtitle;
    }

    public List<Integer> getUp() {
        return Up;
    }

    /**
     * Accepts null, which clears the key, so a later getAddVol returns null.
     */
    public void setAddVol(List<Integer> addVol) {
        AddVol = addVol;
    }

    public void setDesVol(List<Integer> desVol) {
        DesVol = desVol;
    }

    public void setDown(List<Integer> down) {
        Down = down;
    }

    public void setFast(List<Integer> fast) {
        Fast = fast;
    }

    public void setLast(List<Integer> last) {
        Last = last;
    }

    public void setLeft(List<Integer> left) {
        Left = left;
    }

    public void setMenu(List<Integer> menu) {
        Menu = menu;
    }

    public void setMute(List<Integer> mute) {
        Mute = mute;
    }

    public void setNext(List<Integer> next) {
        Next = next;
    }

    /**
     * The parameter has exactly the field's name, so this. is required; without it the assignment
     * would write the parameter to itself and leave the field null.
     */
    public void setOK(List<Integer> OK) {
        this.OK = OK;
    }

    public void setOut(List<Integer> out) {
        Out = out;
    }

    public void setPlay(List<Integer> play) {
        Play = play;
    }

    public void setPowOff(List<Integer> powOff) {
        PowOff = powOff;
    }

    public void setPowOn(List<Integer> powOn) {
        PowOn = powOn;
    }

    /**
     * The parameter is named aReturn because return is a reserved word and cannot be used as an
     * identifier.
     */
    public void setReturn(List<Integer> aReturn) {
        Return = aReturn;
    }

    public void setRewind(List<Integer> rewind) {
        Rewind = rewind;
    }

    public void setRight(List<Integer> right) {
        Right = right;
    }

    public void setSound(List<Integer> sound) {
        Sound = sound;
    }

    public void setStop(List<Integer> stop) {
        Stop = stop;
    }

    public void setSubtitle(List<Integer> subtitle) {
        Subtitle = subtitle;
    }

    public void setUp(List<Integer> up) {
        Up = up;
    }
}
