/*
 * The web service's answer for the FAQ: a result string and the list of question-and-answer items.
 */
package com.lorrilio.whatsappstickers.models;

import java.util.List;

public class FaqResponse {
    private String result;
    private List<FaqItem> data;

    public String getResult() {
        return result;
    }

    public List<FaqItem> getData() {
        return data;
    }
}
