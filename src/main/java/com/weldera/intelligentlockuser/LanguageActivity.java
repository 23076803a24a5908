/*
 * Lets the user switch the app between Chinese and English. The current locale decides which check
 * mark is visible. Tapping a row moves the mark, saves the choice in settingPrefs along with an
 * isUpdateLanguage flag, applies the locale and closes the screen.
 */
package com.weldera.intelligentlockuser;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.weldera.intelligentlockuser.util.LocaleUtil;
import com.weldera.intelligentlockuser.util.MyApplication;

public class LanguageActivity extends BaseActivity {

    private ImageView englishCheck, chineseCheck;

    private ConstraintLayout englishButton, chineseButton;

    /**
     * Applies the locale both to this activity and to the application context, so strings loaded
     * through either one follow the choice.
     */
    private void setLanguage(String language) {
        LocaleUtil.applyLocale(this, language);
        LocaleUtil.applyLocale(MyApplication.appContext, language);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        chineseCheck = findViewById(R.id.imageView10);
        englishCheck = findViewById(R.id.imageView11);
        chineseButton = findViewById(R.id.chinese);
        englishButton = findViewById(R.id.english);

        // Any locale that is not Chinese marks English as the current choice.
        if (LocaleUtil.isChineseLocale(getBaseContext()))
        {
            chineseCheck.setVisibility(View.VISIBLE);
            englishCheck.setVisibility(View.GONE);
        }
        else
        {
            chineseCheck.setVisibility(View.GONE);
            englishCheck.setVisibility(View.VISIBLE);
        }

        chineseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chineseCheck.setVisibility(View.VISIBLE);
                englishCheck.setVisibility(View.GONE);
                // The language code and the update flag are saved before the locale is applied and
                // the screen finishes.
                MyApplication.settingPrefs.put("language", "zh");
                MyApplication.settingPrefs.put("isUpdateLanguage", true);
                setLanguage("zh");
                finish();
            }
        });

        englishButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                chineseCheck.setVisibility(View.GONE);
                englishCheck.setVisibility(View.VISIBLE);
                MyApplication.settingPrefs.put("language", "en");
                MyApplication.settingPrefs.put("isUpdateLanguage", true);
                setLanguage("en");
                finish();
            }
        });
    }

    public void onback(View view) {
        finish();
    }
}
