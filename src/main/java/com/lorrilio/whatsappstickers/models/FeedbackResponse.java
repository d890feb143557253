/*
 * Holds only the result string of a feedback answer from the web service.
 */
package com.lorrilio.whatsappstickers.models;

public class FeedbackResponse {
    private String result;

    public String getResult() {
        return result;
    }
}
