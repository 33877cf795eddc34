/*
 * Fragment that only inflates the fragment_task_activity layout and keeps it in the view field,
 * without binding any widget or loading content; onCreate simply defers to the superclass.
 */
package com.jaltetix.smartparking.attender.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.jaltetix.smartparking.attender.R;

public class TaskActivityFragment extends Fragment {
    View view;
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_task_activity, container,false);

        return view;
    }
}
