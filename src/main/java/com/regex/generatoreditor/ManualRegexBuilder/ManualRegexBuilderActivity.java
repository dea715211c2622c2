/*
 * Shows the pattern assembled from three default shared-preference strings and redraws it on any
 * preference change. onCreate builds the two-page pager with its tabs, registers the activity as a
 * change listener and shows the current pattern at once; onDestroy unregisters it, pairing that
 * registration.
 */
package com.regex.generatoreditor.ManualRegexBuilder;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.ime.InputContentHandler;
import app.regex.filter.RegexFilterFragment;
import app.regexbuilder.FragmentTabAdapter;
import app.regexbuilder.RegexCopyLongClickListener;
import app.startswith.StartsWithFragment;

import com.google.android.material.tabs.TabLayoutMediator;
import com.regex.generatoreditor.R;

/**
 * Builder screen: a starts-with page and a filter page, and the whole pattern they build, which
 * follows every change that the pages write to the default shared preferences.
 */
public class ManualRegexBuilderActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public TextView regexOutput;
    public SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_regex_builder);
        regexOutput = findViewById(R.id.regexOutput);
        regexOutput.setOnLongClickListener(new RegexCopyLongClickListener(this));

        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), getLifecycle());
        adapter.addFragment(new StartsWithFragment(), getString(R.string.starts_with));
        adapter.addFragment(new RegexFilterFragment(), getString(R.string.contains));
        ViewPager2 pager = findViewById(R.id.view_pager);
        // Both pages are created at once, so each writes its part before the output is read.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);
        // InputContentHandler, built on the adapter, is the mediator's strategy for each tab;
        // pages keep addFragment order, starts-with first and filter second.
        new TabLayoutMediator(findViewById(R.id.tab_layout), pager, new InputContentHandler(adapter)).attach();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Shown once here so the output is filled before any preference changes.
        showRegex();
    }

    @Override
    protected void onDestroy() {
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key change redraws the output, including keys that are not part of the pattern.
        showRegex();
    }

    // The starts-with pattern, its length quantifier, then the filter pattern.
    public final void showRegex() {
        // Each missing key falls back to its default: with nothing stored the text is \b.*, and a
        // stored starts-with "abc" alone gives abc.*.
        regexOutput.setText(preferences.getString(StartsWithFragment.class.getSimpleName(), "\\b")
                + preferences.getString("shared_preferences_start_with_end_tag", ".*")
                + preferences.getString(RegexFilterFragment.class.getSimpleName(), ""));
    }
}
