/*
 * Shows a multi-choice dialog in place of the usual drop-down and keeps a parallel array of check
 * states, one per item. setItems replaces the items and clears every check. Each tap in the dialog
 * stores its state through onClick, and showSelection then rebuilds the spinner's single displayed
 * row from that array. getSelectedIndicies reads the same array for callers.
 */
package com.jalrovel.engzcash.View;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner whose tap opens a list with check boxes; it shows the chosen items joined by commas.
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {
    private String[] items = new String[0];
    /**
     * Always the same length as items; index i holds the check state of items[i].
     */
    private boolean[] selected = new boolean[0];
    private final ArrayAdapter<String> adapter;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, MODE_DIALOG);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        // After the first showSelection the adapter holds exactly one row, the joined text, so the
        // spinner shows the selection rather than a list of choices.
        super.setAdapter(adapter);
    }

    public void setItems(List<String> names) {
        items = names.toArray(new String[0]);
        selected = new boolean[items.length];
        showSelection();
    }

    public List<Integer> getSelectedIndicies() {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                indices.add(i);
            }
        }
        return indices;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the tapped row's position in items, so it indexes selected directly.
        selected[which] = isChecked;
        showSelection();
    }

    @Override
    public boolean performClick() {
        // The dialog opens with the checks held in selected. OK has no listener and only closes
        // the dialog, because every change has already been stored by onClick.
        new AlertDialog.Builder(getContext()).setMultiChoiceItems(items, selected, this).setPositiveButton(android.R.string.ok, null).show();
        return true;
    }

    private void showSelection() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (selected[i]) {
                // The separator goes only between names. With items A, B, C and checks true,
                // false, true the row reads "A, C"; with no checks it is an empty string.
                text.append(text.length() > 0 ? ", " : "").append(items[i]);
            }
        }
        adapter.clear();
        adapter.add(text.toString());
    }
}
