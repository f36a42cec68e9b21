/*
 * Setters only: the three contents can be written in but cannot be read back through this class.
 */
package com.dalrevex.platform.model;

/**
 * The game's question, VIP and mall function contents, rebuilt on each login.
 */
public class GameCustomFunctionConfig {
    /**
     * All three slots share one content type, so they differ only in which setter filled them.
     */
    private GameCustomFunctionConfigContent questionContent;
    private GameCustomFunctionConfigContent vipContent;
    private GameCustomFunctionConfigContent mallContent;

    public void setQuestionContent(GameCustomFunctionConfigContent questionContent) {
        this.questionContent = questionContent;
    }

    public void setVipContent(GameCustomFunctionConfigContent vipContent) {
        this.vipContent = vipContent;
    }

    public void setMallContent(GameCustomFunctionConfigContent mallContent) {
        this.mallContent = mallContent;
    }

    /**
     * Has no fields, so an instance carries no content of its own; the only thing that can differ
     * is whether a slot holds null or an instance.
     */
    public static class GameCustomFunctionConfigContent {
    }
}
