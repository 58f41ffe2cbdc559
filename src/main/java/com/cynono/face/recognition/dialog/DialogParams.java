package com.cynono.face.recognition.dialog;

import android.app.Dialog;

import lombok.Data;

/**
 * What a CommonDialog shows: its texts, the title button's look, which buttons, and their listeners.
 */
@Data
public class DialogParams {
    /**
     * Which of the confirm and cancel buttons the dialog shows.
     */
    public enum ButtonType {
        ONLY_CONFIRM, ONLY_CANCEL, BOTH
    }

    /**
     * Each listener is handed the dialog it was clicked in.
     */
    public interface ITitleButtonClickListener {
        void onClickListener(Dialog dialog);
    }

    public interface IConfirmClickListener {
        void onClickListener(Dialog dialog);
    }

    public interface ICancelClickListener {
        void onClickListener(Dialog dialog);
    }

    private String title;
    private String titleButtonContent;
    /**
     * In pixels; 0 or less for the default.
     */
    private float titleButtonSize;
    /**
     * 0 for the default colour.
     */
    private int titleButtonColor;
    private String message;
    private String confirmContent;
    private String cancelContent;
    /**
     * Decides which of confirmContent and cancelContent are shown.
     */
    private ButtonType buttonType;
    private ITitleButtonClickListener titleButtonClickListener;
    private IConfirmClickListener confirmClickListener;
    private ICancelClickListener cancelClickListener;
}
