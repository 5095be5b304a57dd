/*
 * Carries the edited profile result, together with move-pan objects for front, side and back, to
 * whoever receives the event. The constructor sets only the result and the front and side single
 * objects. The back object stays null until setExtraBackMoveObject is called, and the three lists
 * start empty. Getters return the live lists and setters replace them by reference, so the sender
 * and the receiver share the same list instances.
 */
package com.brivilio.tozisdk.event;

import com.brivilio.tozisdk.entity.Profile2ResultData;
import com.brivilio.tozisdk.widge.editprofileview.MovePanObject;

import java.util.ArrayList;

public class PostImageEditInfoEvent {

    //编辑完成后的数据
    private Profile2ResultData profile2ResultBeans;
    /**
     * Each list is created empty at construction, so its getter returns null only if a setter has
     * stored null.
     */
    private ArrayList<MovePanObject> extraFrontMoveObjectLists = new ArrayList<>();
    private ArrayList<MovePanObject> extraSideMoveObjectLists = new ArrayList<>();
    private ArrayList<MovePanObject> extraBackMoveObjectLists = new ArrayList<>();
    //这里把需要后续用到的数据 进行存储
    private MovePanObject extraFrontMoveObject;
    private MovePanObject extraSideMoveObject;
    private MovePanObject extraBackMoveObject;

    /**
     * There is no back-object parameter, so extraBackMoveObject starts null and has to be set
     * separately.
     */
    public PostImageEditInfoEvent(Profile2ResultData profile2ResultBeans, MovePanObject extraFrontMoveObject, MovePanObject extraSideMoveObject) {
        this.profile2ResultBeans = profile2ResultBeans;
        this.extraFrontMoveObject = extraFrontMoveObject;
        this.extraSideMoveObject = extraSideMoveObject;
    }

    public Profile2ResultData getProfile2ResultBeans() {
        return profile2ResultBeans;
    }

    public void setProfile2ResultBeans(Profile2ResultData profile2ResultBeans) {
        this.profile2ResultBeans = profile2ResultBeans;
    }

    /**
     * Returns the stored list itself, so adding to it changes what every holder of this event
     * sees.
     */
    public ArrayList<MovePanObject> getExtraFrontMoveObjectLists() {
        return extraFrontMoveObjectLists;
    }

    public void setExtraFrontMoveObjectLists(ArrayList<MovePanObject> extraFrontMoveObjectLists) {
        this.extraFrontMoveObjectLists = extraFrontMoveObjectLists;
    }

    public ArrayList<MovePanObject> getExtraSideMoveObjectLists() {
        return extraSideMoveObjectLists;
    }

    public void setExtraSideMoveObjectLists(ArrayList<MovePanObject> extraSideMoveObjectLists) {
        this.extraSideMoveObjectLists = extraSideMoveObjectLists;
    }

    public ArrayList<MovePanObject> getExtraBackMoveObjectLists() {
        return extraBackMoveObjectLists;
    }

    public void setExtraBackMoveObjectLists(ArrayList<MovePanObject> extraBackMoveObjectLists) {
        this.extraBackMoveObjectLists = extraBackMoveObjectLists;
    }

    public MovePanObject getExtraFrontMoveObject() {
        return extraFrontMoveObject;
    }

    public void setExtraFrontMoveObject(MovePanObject extraFrontMoveObject) {
        this.extraFrontMoveObject = extraFrontMoveObject;
    }

    public MovePanObject getExtraSideMoveObject() {
        return extraSideMoveObject;
    }

    public void setExtraSideMoveObject(MovePanObject extraSideMoveObject) {
        this.extraSideMoveObject = extraSideMoveObject;
    }

    public MovePanObject getExtraBackMoveObject() {
        return extraBackMoveObject;
    }

    public void setExtraBackMoveObject(MovePanObject extraBackMoveObject) {
        this.extraBackMoveObject = extraBackMoveObject;
    }
}
