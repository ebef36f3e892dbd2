/*
 * Compares the PIN typed on this screen with the one the registration screen passed in. On a match
 * it records the verification through DBHandler, then replaces this screen with the home menu.
 * Otherwise it shows a toast and stays open.
 */
package com.melraro.evolve;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melraro.evolve.Design.vodafone_home_menu.Vodafone_MainMenu;
import com.melraro.evolve.database.DBHandler;

/**
 * Verifies a new registration: the user types the PIN made at registration (extra "pin_no").
 * A matching PIN marks the user's mobile_registration as "Verified" and opens the home screen.
 */
public class OTPActivity extends AppCompatActivity {

    DBHandler dbHandler;
    String pinNo, userName;
    EditText pinEditText;
    Button verifyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        dbHandler = new DBHandler(this);

        Intent intent = getIntent();
        // pinNo is null when the extra is absent; the null check on the click path then treats
        // every non-empty entry as incorrect.
        pinNo = intent.getStringExtra("pin_no");
        // Passed unchanged to DBHandler when the PIN matches; null if the extra was not sent.
        userName = intent.getStringExtra("uname");
        Log.i("OTPActivity", "Pro::- OTPActivity uname: " + userName);

        pinEditText = (EditText) findViewById(R.id.otp_pin_et);
        verifyButton = (Button) findViewById(R.id.otp_verify_btn);

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming lets an entry typed with stray spaces still match, e.g. " 1234 " equals
                // "1234".
                String typedPin = pinEditText.getText().toString().trim();
                if (typedPin.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Enter the PIN", Toast.LENGTH_SHORT).show();
                } else if (pinNo != null && pinNo.equals(typedPin)) {
                    // The result is only logged: the home screen opens whether or not the database
                    // update succeeded.
                    boolean isVerified = dbHandler.insertDataUserMobileRegPinno(userName);
                    Log.i("OTPActivity", "Pro::- OTPActivity verified: " + isVerified);
                    startActivity(new Intent(OTPActivity.this, Vodafone_MainMenu.class));
                    // finish() takes this screen off the back stack, so Back from the home menu
                    // cannot return to the PIN prompt.
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Incorrect PIN", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
