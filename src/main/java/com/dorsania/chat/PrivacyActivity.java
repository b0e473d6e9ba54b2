/*
 * Shows a privacy policy screen with a toolbar whose up arrow closes it. It colours the status bar
 * and picks light or dark colours for the scroll view and text from a flag kept in shared
 * preferences.
 */
package com.dorsania.chat;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class PrivacyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_bar_privacy);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns this toolbar after setSupportActionBar on the line
        // above, so these calls must stay in this order.
        getSupportActionBar().setTitle("Privacy Policy");
        Window window = getWindow();
        // The translucent flag is cleared and bar-background drawing enabled so that
        // setStatusBarColor below takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final ScrollView sv = findViewById(R.id.ScrollView01);
        final TextView tv = findViewById(R.id.textview1);
        final SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // A missing key yields "NULL", so a first run with no saved choice takes the light branch.
        // Any other stored value keeps the layout's own colours.
        final String isDarkMode = sharedPreferences.getString("isDarkModeOn", "NULL");
        if (isDarkMode.equals("yes")) {
            sv.setBackgroundColor(Color.BLACK);
            tv.setTextColor(Color.WHITE);
        }else if (isDarkMode.equals("no") || isDarkMode.equals("NULL")) {
            sv.setBackgroundColor(Color.WHITE);
            tv.setTextColor(Color.BLACK);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This is the up arrow enabled in onCreate; finishing returns to the previous screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
