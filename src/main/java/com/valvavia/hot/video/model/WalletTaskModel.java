/*
 * Serializable description of one wallet task: a title, a number, a type, a button label, an
 * action-type token and whether the task is still unfinished. The action type is fixed at
 * construction, and the other fields have setters.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;

public class WalletTaskModel implements Serializable {

    private static final long serialVersionUID = -1321009863905618821L;
    private String title;
    private int number;

    /**
     * Tokens for actionType. Their text bears no relation to the constant names, so matching must
     * go by value.
     */
    public static final String FORYOU = "f25rs";
    public static final String FOLLOW = "sfgw2";
    public static final String DOWNLOAD = "f23sd";
    public static final String SEARCH = "23fsf";
    public static final String CHECK = "wfgwe";
    public static final String FEEDBACK = "f22d";
    public static final String RATE_US = "f222d";
    public static final String FOLLOW_PAGE = "f2rs";

    private int type;
    private final String actionType;
    private String button;
    /**
     * The getter is isNotFinished and the setter is setNotFinished; true means unfinished.
     */
    private boolean isNotFinished;

    /**
     * Among the arguments, button comes before actionType, which is not the order the fields are
     * declared in.
     */
    public WalletTaskModel(String title, int number, int type, String button, String actionType, boolean isNotFinished) {
        this.title = title;
        this.number = number;
        this.type = type;
        this.actionType = actionType;
        this.button = button;
        this.isNotFinished = isNotFinished;
    }

    public String getActionType() {
        return actionType;
    }

    public String getButton() {
        return button;
    }

    public int getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isNotFinished() {
        return isNotFinished;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setNotFinished(boolean notFinished) {
        isNotFinished = notFinished;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
