package com.lorrilio.whatsappstickers.models;

/**
 * A question and its answer, both HTML.
 */
public class FaqItem {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
