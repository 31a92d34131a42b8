/*
 * Bean holding one list of integers for each named key of a TV control set, with a plain getter
 * and setter per field and nothing else. Unlike most of the entity classes beside it, it does not
 * implement Serializable. Field names start with a capital letter and are used as they stand, so
 * the accessor names follow them, such as getNo0 or getOK.
 */
package com.vallavel.entity;

import java.util.List;

public class HDLTVBean {
    /**
     * Each list is stored by reference: a setter keeps the caller's list object and the getter
     * hands back that same object, so a change made through either side is seen by both. Every
     * field is null until its setter runs.
     */
    private List<Integer> AddVol;

    /**
     * Like every other field, Aspect and Cancel carry no limit on list length or on the integer
     * values inside.
     */
    private List<Integer> Aspect;
    private List<Integer> Cancel;

    /**
     * DesVol pairs by name with AddVol, as PowOff does with PowOn and LastCH with NextCH; each is
     * a separate list and the bean does nothing to relate them.
     */
    private List<Integer> DesVol;

    private List<Integer> Down;

    private List<Integer> Info;


    private List<Integer> Input;
    private List<Integer> LastCH;
    private List<Integer> Left;
    private List<Integer> Menu;
    private List<Integer> Mute;
    private List<Integer> NextCH;
    /**
     * No0 to No9 are ten fields on one pattern; a caller choosing one by a number must map that
     * number to the matching getter itself, since the bean has no indexed access.
     */
    private List<Integer> No0;

    private List<Integer> No1;
    private List<Integer> No2;
    private List<Integer> No3;
    private List<Integer> No4;

    private List<Integer> No5;

    private List<Integer> No6;

    private List<Integer> No7;

    private List<Integer> No8;

    private List<Integer> No9;
    private List<Integer> OK;

    private List<Integer> PowOff;
    private List<Integer> PowOn;
    private List<Integer> Recall;

    private List<Integer> Return;

    private List<Integer> Right;
    private List<Integer> Source;
    private List<Integer> Swich;
    private List<Integer> TD;
    private List<Integer> Up;


    public List<Integer> getAddVol() {
        return AddVol;
    }

    public List<Integer> getAspect() {
        return Aspect;
    }

    public List<Integer> getCancel() {
        return Cancel;
    }

    public List<Integer> getDesVol() {
        return DesVol;
    }

    public List<Integer> getDown() {
        return Down;
    }

    public List<Integer> getInfo() {
        return Info;
    }

    public List<Integer> getInput() {
        return Input;
    }

    public List<Integer> getLastCH() {
        return LastCH;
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

    public List<Integer> getNextCH() {
        return NextCH;
    }

    public List<Integer> getNo0() {
        return No0;
    }

    public List<Integer> getNo1() {
        return No1;
    }

    public List<Integer> getNo2() {
        return No2;
    }

    public List<Integer> getNo3() {
        return No3;
    }

    public List<Integer> getNo4() {
        return No4;
    }

    public List<Integer> getNo5() {
        return No5;
    }

    public List<Integer> getNo6() {
        return No6;
    }

    public List<Integer> getNo7() {
        return No7;
    }

    public List<Integer> getNo8() {
        return No8;
    }

    public List<Integer> getNo9() {
        return No9;
    }

    public List<Integer> getOK() {
        return OK;
    }

    public List<Integer> getPowOff() {
        return PowOff;
    }

    public List<Integer> getPowOn() {
        return PowOn;
    }

    public List<Integer> getRecall() {
        return Recall;
    }

    public List<Integer> getReturn() {
        return Return;
    }

    public List<Integer> getRight() {
        return Right;
    }

    public List<Integer> getSource() {
        return Source;
    }

    public List<Integer> getSwich() {
        return Swich;
    }

    public List<Integer> getTD() {
        return TD;
    }

    public List<Integer> getUp() {
        return Up;
    }

    public void setAddVol(List<Integer> addVol) {
        AddVol = addVol;
    }

    public void setAspect(List<Integer> aspect) {
        Aspect = aspect;
    }

    public void setCancel(List<Integer> cancel) {
        Cancel = cancel;
    }

    public void setDesVol(List<Integer> desVol) {
        DesVol = desVol;
    }

    public void setDown(List<Integer> down) {
        Down = down;
    }

    public void setInfo(List<Integer> info) {
        Info = info;
    }

    public void setInput(List<Integer> input) {
        Input = input;
    }

    public void setLastCH(List<Integer> lastCH) {
        LastCH = lastCH;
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

    public void setNextCH(List<Integer> nextCH) {
        NextCH = nextCH;
    }

    public void setNo0(List<Integer> no0) {
        No0 = no0;
    }

    public void setNo1(List<Integer> no1) {
        No1 = no1;
    }

    public void setNo2(List<Integer> no2) {
        No2 = no2;
    }

    public void setNo3(List<Integer> no3) {
        No3 = no3;
    }

    public void setNo4(List<Integer> no4) {
        No4 = no4;
    }

    public void setNo5(List<Integer> no5) {
        No5 = no5;
    }

    public void setNo6(List<Integer> no6) {
        No6 = no6;
    }

    public void setNo7(List<Integer> no7) {
        No7 = no7;
    }

    public void setNo8(List<Integer> no8) {
        No8 = no8;
    }

    public void setNo9(List<Integer> no9) {
        No9 = no9;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; a bare OK = OK would
     * assign the parameter to itself and leave the field null.
     */
    public void setOK(List<Integer> OK) {
        this.OK = OK;
    }

    public void setPowOff(List<Integer> powOff) {
        PowOff = powOff;
    }

    public void setPowOn(List<Integer> powOn) {
        PowOn = powOn;
    }

    public void setRecall(List<Integer> recall) {
        Recall = recall;
    }

    /**
     * The parameter is named aReturn because return is a reserved word and cannot be an
     * identifier.
     */
    public void setReturn(List<Integer> aReturn) {
        Return = aReturn;
    }

    public void setRight(List<Integer> right) {
        Right = right;
    }

    public void setSource(List<Integer> source) {
        Source = source;
    }

    public void setSwich(List<Integer> swich) {
        Swich = swich;
    }

    /**
     * As in setOK, the parameter shadows the field TD, so the assignment must go through this. to
     * reach it.
     */
    public void setTD(List<Integer> TD) {
        this.TD = TD;
    }

    public void setUp(List<Integer> up) {
        Up = up;
    }
}
