package com.elravel.chesttracker.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elravel.chesttracker.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * A fragment with a contact form that stores user messages in Firebase
 */
public class ContactFragment extends Fragment {

    /**
     * Reassigned on each valid send; only the send handler uses it, so it stays null until the
     * first message goes out.
     */
    private DatabaseReference databaseReference;
    String title;

    public ContactFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the home screen, this screen follows the sensor, so rotation destroys and
        // recreates the fragment and the title is restored from the saved state.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        Button send_message = rootView.findViewById(R.id.sendMessage);

        send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Looked up on every click rather than once, so the listener always reads the
                // fields of the view it was created with.
                EditText mUserEmail = rootView.findViewById(R.id.user_email);
                EditText mUserMessage = rootView.findViewById(R.id.user_message);

                String userEmail = mUserEmail.getText().toString().trim();
                String userMessage = mUserMessage.getText().toString().trim();
                // Seconds since the epoch, stored as a decimal string rather than a number, e.g.
                // 1700000000123 ms becomes "1700000000".
                String timestamp = Long.toString(System.currentTimeMillis() / 1000);

                // Email address cannot be blank and message body cannot be blank
                if (!userEmail.equals("") && !userMessage.equals("")) {
                    // app must validate an email address before it's sent to Firebase
                    if (Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
                        // Database reference
                        databaseReference = FirebaseDatabase.getInstance().getReference();

                        /*
                        Generate random ID for push key reference
                        This will add unique key for each message (new user)
                        User specific detail (user message body, email and timestamp) will be added under this unique key.
                        Push key: users
                        */
                        String key = databaseReference.child("users").push().getKey();

                        // Stored under users/"unique id"/user_email
                        databaseReference.child("users/"+key+"/user_email").setValue(userEmail);
                        // Stored under users/"unique id"/user_message
                        databaseReference.child("users/"+key+"/user_message").setValue(userMessage);
                        // The three values are written as separate calls under the same push key,
                        // so each write is sent on its own and a reader may briefly see a message
                        // without its email or timestamp.
                        databaseReference.child("users/"+key+"/timestamp").setValue(timestamp);

                        // Clear input box
                        mUserEmail.setText("");
                        mUserMessage.setText("");
                        // The toast below is shown as soon as the writes are queued; it does not
                        // wait for the database to confirm them.
                        mUserMessage.clearFocus();

                        Toast.makeText(getActivity(), "Your message has been sent!", Toast.LENGTH_LONG).show();
                    }
                    else {
                        Toast.makeText(getActivity(), "Please enter a valid email.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Both fields are required!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Only a recreated fragment carries a saved title; on first creation the activity title is
        // left as it is.
        if(savedInstanceState != null) {
            title = savedInstanceState.getString("fragment_title");
            getActivity().setTitle(title);
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The title always comes from the string resource, not from the title field, so a restore
        // after a language change shows the title in the current language.
        CharSequence title = getString(R.string.title_contact);
        outState.putCharSequence("fragment_title", title);
    }
}
