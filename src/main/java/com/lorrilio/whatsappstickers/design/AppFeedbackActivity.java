/*
 * Collects a name, email and feedback message, checks them, and sends them asynchronously through
 * the sticker API's feedback call. Opening the screen writes a "Rate" flag into the "MP"
 * preferences. The screen then wires its back and submit buttons. submitFeedback disables the
 * submit button before calling sendFeedback. Each outcome of sendFeedback turns the button back
 * on: success, server-side failure, transport failure or no connectivity. Success also clears the
 * fields and leaves the screen. Button taps play a short sound only when SoundUtils reports sound
 * is enabled.
 */
package com.lorrilio.whatsappstickers.design;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.lorrilio.whatsappstickers.databinding.FeedbackBinding;
import com.lorrilio.whatsappstickers.config.ApiClient;
import com.lorrilio.whatsappstickers.config.StickerApi;
import com.lorrilio.whatsappstickers.models.FeedbackResponse;
import com.lorrilio.whatsappstickers.utils.NetworkUtils;
import com.lorrilio.whatsappstickers.utils.SoundUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class AppFeedbackActivity extends BaseStickerActivity {

    /**
     * Assigned in onCreate; every handler reads the form and toggles the submit button through it,
     * so none may run before onCreate.
     */
    FeedbackBinding binding;

    Activity activity;

    SharedPreferences preferences;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_feedback);

        activity = this;

        // The flag is stored as the string "true", not a boolean, and is written on every visit,
        // whatever the user does next.
        preferences = getSharedPreferences("MP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Rate", "true");
        editor.apply();

        binding.toolbarInclude.titleText.setText("Feedback");

        binding.toolbarInclude.backButton.setOnClickListener(this::onBackClick);
        binding.submitButton.setOnClickListener(this::submitFeedback);

    }

    /**
     * Checks run in a fixed order and stop at the first problem, so one tap shows at most one
     * toast: empty name, empty email, empty message, then email format. Example: an empty name
     * plus a malformed email shows only the name toast.
     */
    private void submitFeedback(View view) {

        playSound(R.raw.button_tap);

        // equalsIgnoreCase("") is true only for an empty string, so a field holding just spaces
        // passes this check.
        if (binding.nameEditText.getText().toString().equalsIgnoreCase(""))
            Toast.makeText(activity, "Please enter your name!", Toast.LENGTH_SHORT).show();
        else if (binding.emailEditText.getText().toString().equalsIgnoreCase(""))
            Toast.makeText(activity, "Please enter your email!", Toast.LENGTH_SHORT).show();
        else if (binding.messageEditText.getText().toString().equalsIgnoreCase(""))
            Toast.makeText(activity, "Please type some feedback message!", Toast.LENGTH_LONG).show();
        else {

            if (isValidEmail(binding.emailEditText.getText().toString())) {

                // Disabled before the request so repeated taps cannot queue duplicate submissions;
                // every branch of sendFeedback enables it again.
                binding.submitButton.setEnabled(false);

                sendFeedback(binding.nameEditText.getText().toString(), binding.emailEditText.getText().toString(),
                        binding.messageEditText.getText().toString());

            } else
                Toast.makeText(activity, "Please enter valid email!", Toast.LENGTH_SHORT).show();

        }

    }

    private static boolean isValidEmail(CharSequence target) {
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Builds a fresh player per tap and frees it from the completion listener. Any exception
     * inside the try is printed and swallowed, so a sound error does not stop the caller's action
     * that follows.
     */
    private void playSound(int soundId) {
        if (SoundUtils.isSoundEnabled(activity)) {

            MediaPlayer mp = MediaPlayer.create(activity, soundId);
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = MediaPlayer.create(activity, soundId);
                }

                mp.start();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The sound is started first, then the normal back handling runs.
     */
    private void onBackClick(View view) {

        playSound(R.raw.button_tap);

        onBackPressed();

    }

    /**
     * Public entry for sending; the fixed "premium_stickers" tag goes first, followed by the three
     * field values. Without connectivity the server is never called.
     */
    public void sendFeedback(String name, String email, String message) {

        if (NetworkUtils.isNetworkAvailable(activity)) {

            // A new API client is built for each submission.
            StickerApi server = ApiClient.createTimeoutClient().create(StickerApi.class);

            Call<FeedbackResponse> call = server.sendFeedback("premium_stickers", name, email, message);

            call.enqueue(new Callback<FeedbackResponse>() {
                @Override
                public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
                    // A null body, or a result other than "success" (case ignored), keeps the
                    // fields and lets the user submit again.
                    if (response.body() != null && response.body().getResult()
                            .equalsIgnoreCase("success")) {

                        Toast.makeText(activity, "Your feedback sent to our team",
                                Toast.LENGTH_LONG).show();
                        binding.submitButton.setEnabled(true);
                        binding.emailEditText.setText("");
                        binding.nameEditText.setText("");
                        binding.messageEditText.setText("");

                        // The screen is left only after a confirmed success.
                        onBackPressed();

                    } else {

                        Toast.makeText(activity, "Something went wrong!",
                                Toast.LENGTH_LONG).show();
                        binding.submitButton.setEnabled(true);

                    }
                }

                @Override
                public void onFailure(Call<FeedbackResponse> call, Throwable t) {

                    // A transport failure clears all three fields, so the user retypes before
                    // trying again.
                    Toast.makeText(activity, "Something went wrong!",
                            Toast.LENGTH_LONG).show();
                    binding.submitButton.setEnabled(true);
                    binding.emailEditText.setText("");
                    binding.nameEditText.setText("");
                    binding.messageEditText.setText("");

                }
            });
        } else {

            // No request is made here; the button is enabled again and the form is cleared just as
            // on transport failure.
            Toast.makeText(activity, "Please check your internet!", Toast.LENGTH_LONG).show();
            binding.submitButton.setEnabled(true);
            binding.emailEditText.setText("");
            binding.nameEditText.setText("");
            binding.messageEditText.setText("");

        }

    }

}
