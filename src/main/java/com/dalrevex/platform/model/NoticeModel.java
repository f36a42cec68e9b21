package com.dalrevex.platform.model;

import java.util.List;

/**
 * A notice the backend sends with init, login or pay: title, content and its buttons.
 */
public class NoticeModel {
    private String title;
    private String content;
    private List<BtnListBean> btnList;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<BtnListBean> getBtnList() {
        return btnList;
    }

    /**
     * jumpTo is one of CloseGame, CloseWin, CloseWinAndNext.
     */
    public static class BtnListBean {
        private String jumpTo;
        private String btnName;

        public String getJumpTo() {
            return jumpTo;
        }

        public String getBtnName() {
            return btnName;
        }
    }
}
