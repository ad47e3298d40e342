/*
 * Robolectric tests of the no-fly-zone upload dialog. The first two build the dialog on a bare
 * FragmentActivity and call its progress and finish methods as an uploader would. The first counts
 * how often its listener fires, and that count is the only sign here that an upload was asked for.
 * The third test opens NfzBaseActivity and lets its view model's need-upload flag bring the dialog
 * up. After showing, each test idles the main looper so the fragment's view exists before it is
 * read.
 */
package com.ixteto.map.ixtetoMap.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ixteto.autelsky.main.activity.NfzBaseActivity;
import com.ixteto.drone.sdk.expose.no_fly_area.NFZFileUtil;
import com.ixteto.drone.sdk.expose.no_fly_area.viewmodel.NoFlyAreaViewModel;
import com.ixteto.drone.sdk.store.IxtetoStorageUtil;
import com.ixteto.drone.sdk.store.StorageKey;

import com.ixteto.ui.R;
import com.ixteto.utils.ApplicationUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The no-fly-zone file upload dialog as NfzBaseActivity shows it. */
@RunWith(RobolectricTestRunner.class)
public class NfzUploadDialogTest {

    /**
     * A fresh folder for each test holds the zone file given to the dialog, so no test sees files
     * left by another.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void showsTheFileSizeStartsTheUploadAndOffersRetryAfterAFailure() throws Exception {
        File file = dir.newFile("nfz.bin");
        // 1536 bytes is 1.5 KB at 1024 bytes a kilobyte, which is the size text the tip is checked
        // for below.
        Files.write(file.toPath(), new byte[1536]);
        ApplicationUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NfzUploadDialog dialog = NfzUploadDialog.Companion.newInstance(file.getAbsolutePath());
        // A one-element array lets the lambda raise a count the test can read, since a Java lambda
        // cannot assign a captured local.
        int[] uploads = new int[1];
        dialog.setListener(() -> uploads[0]++);
        dialog.show(activity.getSupportFragmentManager(), "nfz");
        // Showing a DialogFragment is a posted transaction, so the looper must run it before
        // requireView has a view to return.
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.requireView();
        // The window takes the dialog's 300dp width, and the Update button below the wrapped tip keeps its full height.
        assertTrue(dialog.getDialog().getWindow().getDecorView().getWidth() >= 300 * activity.getResources().getDisplayMetrics().density);
        TextView update = root.findViewById(R.id.nfz_update);
        // Padding plus one line height is the least a single-line button can measure, so a
        // squeezed button falls below it.
        assertTrue(update.getHeight() >= update.getPaddingTop() + update.getPaddingBottom() + update.getLineHeight());

        assertTrue(((TextView) root.findViewById(R.id.nfz_main_tips)).getText().toString().contains("1.5KB"));
        // The first click calls the listener once and switches the dialog to its updating view.
        root.findViewById(R.id.nfz_update).performClick();
        assertEquals(1, uploads[0]);
        assertEquals(View.VISIBLE, root.findViewById(R.id.updating).getVisibility());
        // A progress of 40 reaches the percent label as the text 40%.
        dialog.updateProgress(40);
        assertEquals("40%", ((TextView) root.findViewById(R.id.percent_text)).getText().toString());

        // Passing false reports a failed upload, which shows the fail view and raises a toast with
        // the failure reason.
        dialog.onUploadFinish(false);
        assertEquals(View.VISIBLE, root.findViewById(R.id.update_fail).getVisibility());
        // The toast carries its own view, so its text is read from the tv_content label inside it.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.ixteto.autelsky.R.id.tv_content);
        assertEquals(activity.getString(R.string.ATUpGradeFairReson7), toast.getText().toString());
        // Retry calls the same listener as Update, which takes the count to 2.
        root.findViewById(R.id.nfz_retry).performClick();
        assertEquals(2, uploads[0]);
    }

    @Test
    public void aRetryStaysOpenUntilItsOwnUploadEnds() throws Exception {
        ApplicationUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An empty file is enough here, since only the dialog's states are checked.
        NfzUploadDialog dialog = NfzUploadDialog.Companion.newInstance(dir.newFile("nfz.bin").getAbsolutePath());
        // This listener does nothing, because this test watches the dialog and not a count.
        dialog.setListener(() -> { });
        dialog.show(activity.getSupportFragmentManager(), "nfz");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.requireView().findViewById(R.id.nfz_update).performClick();
        dialog.onUploadFinish(false);
        // The failure's close is due 3 s after it. One second passes here and five more below, so
        // the clock reaches 6 s, past that close, while the retry is still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.requireView().findViewById(R.id.nfz_retry).performClick();
        // The failed try's 3 s close passes while the retried upload runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // If the failed try's pending close had fired, the dialog would be gone here.
        assertTrue(dialog.getDialog() != null && dialog.getDialog().isShowing());
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.updating).getVisibility());
    }

    @Test
    public void theUploadOffersTheCountryStoredAfterTheScreenOpened() {
        // This country is stored before the activity starts, and the test checks that the upload
        // does not use it.
        IxtetoStorageUtil.getInstance().setStringValue(StorageKey.KEY_NFZ_COUNTRY, "US");
        NfzBaseActivity activity = Robolectric.buildActivity(NfzBaseActivity.class).setup().get();
        // the map's zone refresh stores the country the drone is in now; then the drone's file check asks for an upload
        IxtetoStorageUtil.getInstance().setStringValue(StorageKey.KEY_NFZ_COUNTRY, "CN");
        // ViewModelProvider returns the activity's own instance for the same owner, so setting its
        // flag is what makes the activity show the dialog.
        new ViewModelProvider(activity).get(NoFlyAreaViewModel.class).getNeedUpload().setValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The activity adds the dialog under the tag chooseMap.
        NfzUploadDialog dialog = (NfzUploadDialog) activity.getSupportFragmentManager().findFragmentByTag("chooseMap");
        // The path is the zone folder plus the country read when the upload is asked for, so CN is
        // expected and not the US stored at start.
        assertEquals(new File(NFZFileUtil.INSTANCE.getZoneFile(activity), "CN").getAbsolutePath(), dialog.getFilePath());
    }
}
