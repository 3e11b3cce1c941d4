package de.goritz.android.superlearn;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import unnamed.FilePickerFragment;

/**
 * The launcher: one container that every screen is swapped into; the first screen is the deck list.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(65842592);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(65842592, new FilePickerFragment()).commit();
        }
    }
}
