/*
 * Checks three secondary screens against the sticker service. These are the FAQ list with its HTML
 * answers and offline retry, the feedback form's validation and sending, and the disclaimer's
 * privacy and report links. Each test builds its activity with Robolectric and drives the views by
 * resource id. It reads the outcome from the feedback the service recorded, from the latest toast
 * or from the next started intent. Network loss is simulated by clearing the active network info,
 * and the saved info is put back before the retry.
 */
package com.lorrilio.whatsappstickers.design;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrilio.whatsappstickers.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;
import stickerservice.StickerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The FAQ, feedback and disclaimer screens.
 */
public class InfoScreensTest extends AppTestBase {

    @Test
    public void faqScreenShowsTheServersQuestionsWithHtmlAnswers() {
        FAQActivity activity = Robolectric.buildActivity(FAQActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_faq);
        // Waits for three rows, the number of questions the service returns.
        waitUntil(() -> list.getChildCount() == 3);
        View row = list.getChildAt(0);
        assertEquals("How do I add a pack to WhatsApp?", ((TextView) row.findViewById(R.id.tv_faq_question)).getText().toString());
        CharSequence answer = ((TextView) row.findViewById(R.id.tv_faq_answer)).getText();
        assertEquals("Open the pack and tap Add to WhatsApp.", answer.toString());
        // The answer was HTML turned into styled text: the tags are gone from the string, and
        // exactly one StyleSpan remains over it.
        assertEquals(1, ((Spanned) answer).getSpans(0, answer.length(), StyleSpan.class).length);
    }

    @Test
    public void faqScreenOfflineShowsRetryThatLoadsOnceOnline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FAQActivity activity = Robolectric.buildActivity(FAQActivity.class).setup().get();
        View retry = activity.findViewById(R.id.btn_retry);
        // The retry button's parent is the whole retry view, whose visibility the screen toggles.
        View retryView = (View) retry.getParent();
        assertEquals(View.VISIBLE, retryView.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        retry.performClick();
        // Hidden on the click, before the reload answers.
        assertEquals(View.GONE, retryView.getVisibility());
        RecyclerView list = activity.findViewById(R.id.rv_faq);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // The loading spinner is hidden once the list is filled.
        assertEquals(View.GONE, activity.findViewById(R.id.pb_loading).getVisibility());
    }

    @Test
    public void feedbackIsSentWithTheFormsFieldsAndTheScreenCloses() {
        // The service keeps all feedback across tests, so the new entry is found by the count
        // taken before it.
        int before = server.getFeedback().size();
        AppFeedbackActivity activity = Robolectric.buildActivity(AppFeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback_name)).setText("Ann Lee");
        ((EditText) activity.findViewById(R.id.et_feedback_email)).setText("ann@mail.example");
        ((EditText) activity.findViewById(R.id.et_feedback_message)).setText("More shapes, please");
        activity.findViewById(R.id.btn_submit_feedback).performClick();
        // A successful send finishes the activity, which the wait uses as its signal that the send
        // is done.
        waitUntil(activity::isFinishing);

        List<StickerServer.Feedback> feedback = server.getFeedback();
        assertEquals(before + 1, feedback.size());
        StickerServer.Feedback sent = feedback.get(before);
        // The app field is filled in by the screen, not by the form.
        assertEquals("premium_stickers", sent.app);
        assertEquals("Ann Lee", sent.name);
        assertEquals("ann@mail.example", sent.email);
        assertEquals("More shapes, please", sent.message);
        assertEquals("Your feedback sent to our team", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackRefusesEachEmptyFieldInTurnAndABadEmail() {
        int before = server.getFeedback().size();
        AppFeedbackActivity activity = Robolectric.buildActivity(AppFeedbackActivity.class).setup().get();
        View submit = activity.findViewById(R.id.btn_submit_feedback);
        // Each row holds name, email, message and the toast the click must show; the rows blank
        // each field in turn and then give a malformed email.
        String[][] steps = {
                {"", "ann@mail.example", "Hi", "Please enter your name!"},
                {"Ann", "", "Hi", "Please enter your email!"},
                {"Ann", "ann@mail.example", "", "Please type some feedback message!"},
                {"Ann", "ann@mail", "Hi", "Please enter valid email!"}};
        for (String[] step : steps) {
            ((EditText) activity.findViewById(R.id.et_feedback_name)).setText(step[0]);
            ((EditText) activity.findViewById(R.id.et_feedback_email)).setText(step[1]);
            ((EditText) activity.findViewById(R.id.et_feedback_message)).setText(step[2]);
            submit.performClick();
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // No refused submission leaves the button disabled.
        assertTrue(submit.isEnabled());
        // A name of spaces passes here, the service refuses it, and the form can be sent again.
        ((EditText) activity.findViewById(R.id.et_feedback_name)).setText("  ");
        ((EditText) activity.findViewById(R.id.et_feedback_email)).setText("ann@mail.example");
        // The spaces are not trimmed, so this request does go out; the button becoming enabled
        // again marks the arrival of the answer.
        submit.performClick();
        waitUntil(submit::isEnabled);
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The refused entry is not stored.
        assertEquals(before, server.getFeedback().size());
    }

    @Test
    public void disclaimerOpensThePrivacyPolicyAndAMailAppForReports() {
        DisclaimerActivity activity = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        activity.findViewById(R.id.cv_privacy_policy).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_url), policy.getDataString());

        activity.findViewById(R.id.cv_report).performClick();
        // With no app handling the mailto intent, nothing starts and a toast says so.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No mail clients found!", ShadowToast.getTextOfLatestToast());

        // Registers an activity that accepts SENDTO with the mailto scheme, so the next report
        // click resolves.
        ComponentName mail = new ComponentName("com.mail.example", "com.mail.example.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, filter);
        activity.findViewById(R.id.cv_report).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        // The report intent's data is a bare mailto: URI.
        assertEquals("mailto:", report.getDataString());
    }
}
