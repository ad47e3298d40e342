/*
 * Runs CommonDialog in Robolectric. Each dialog test builds one on a set-up activity, shows it,
 * takes the window that ShadowDialog reports as the latest, and clicks its buttons. A recording
 * listener appends commit, single and dismiss callbacks to a shared list in call order, and the
 * assertions read that list. One test shows the same dialog a second time after it closed. The
 * last test checks that IxtetoToast puts its text into its own custom view.
 */
package com.ixteto.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixteto.common.R;
import com.ixteto.view.IxtetoToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedDialogsTest {
    /**
     * JUnit creates a fresh test instance for each test, so this list starts empty every time and
     * holds only that test's callbacks in call order.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Prefixes commit entries with "commit:" so the committed text can be compared whole as one
     * list entry.
     */
    private CommonDialog.DialogListener recorder() {
        return new CommonDialog.DialogListener() {
            @Override
            public void onCommit(String str) {
                events.add("commit:" + str);
            }

            @Override
            public void onSingle() {
                events.add("single");
            }

            @Override
            public void onDismiss() {
                events.add("dismiss");
            }
        };
    }

    @Test
    public void commonDialogCommitsTrimmedEditTextAndCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The text is set with spaces on both sides, while the expected commit entry has none, so
        // the dialog must trim before calling onCommit.
        CommonDialog dialog = new CommonDialog.Builder(activity).setShowEdit(true).setEditText("  drone 1  ")
                .setOnDialogListener(recorder()).build();
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        TextView commit = shown.findViewById(R.id.tv_dialog_commit);
        // The builder sets no commit label, so "OK" is the label the dialog shows on its own.
        assertEquals("OK", commit.getText().toString());
        // In edit mode the single button must stay hidden, leaving only the button pair.
        assertEquals(View.GONE, shown.findViewById(R.id.tv_dialog_single).getVisibility());

        commit.performClick();
        // Runs the work posted to the main looper, so callbacks queued by the click have run
        // before the checks.
        ShadowLooper.idleMainLooper();
        // Commit must be the first entry; dismiss is checked only for presence, so its place in
        // the list is not fixed.
        assertEquals("commit:drone 1", events.get(0));
        assertTrue(events.contains("dismiss"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleButtonDialogHidesThePairAndReportsSingle() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommonDialog dialog = new CommonDialog.Builder(activity).setSingleBnt(true).setContentText("Battery low")
                .setOnDialogListener(recorder()).build();
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        // Single-button mode hides the whole bottom layout that holds the button pair.
        assertEquals(View.GONE, shown.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals("Battery low", ((TextView) shown.findViewById(R.id.tv_dialog_content)).getText().toString());

        shown.findViewById(R.id.tv_dialog_single).performClick();
        assertTrue(events.contains("single"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void commonDialogShowsAgainAfterItCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // No listener is set here, so the single-button click must close the dialog without one.
        CommonDialog dialog = new CommonDialog.Builder(activity).setSingleBnt(true).setContentText("Battery low").build();
        dialog.show();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_single).performClick();
        // The same instance is shown again after its own button closed it.
        dialog.show();
        assertTrue(dialog.isShowing());
        // Takes the latest dialog again instead of reusing the earlier reference, and expects the
        // content text to still be there.
        assertEquals("Battery low", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString());
    }

    @Test
    public void toastShowsItsTextInItsOwnView() {
        new IxtetoToast().show("Take-off failed");
        Toast latest = ShadowToast.getLatestToast();
        // The text is read from tv_content inside the toast's custom view, so a toast with a plain
        // message and no custom view would fail here.
        assertEquals("Take-off failed", ((TextView) latest.getView().findViewById(R.id.tv_content)).getText().toString());
    }
}
