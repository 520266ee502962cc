/*
 * Activity base that takes its content view from Slim when Slim returns one. It then hands the
 * launch intent's extras to Slim for this activity.
 */
package com.welvivo.multifamconftool.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.metova.slim.Slim;

import timber.log.Timber;

public abstract class RxActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = Slim.createLayout(this, this);
        // A null result leaves the content view unset, so the subclass must provide it.
        if (contentView != null) {
            Timber.d("content view: %s", contentView);
            setContentView(contentView);
        }
        Slim.injectExtras(getIntent().getExtras(), this);
    }
}
