/*
 * Shows the native course catalog layout as a plain activity, with no data loading or listeners.
 */
package com.melraro.evolve.mypage.courseCatalogNative;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melraro.evolve.R;

public class CourseCatalogNative extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_catalog_native);

    }
}
