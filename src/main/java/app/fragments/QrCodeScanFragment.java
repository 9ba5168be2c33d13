/*
 * Hosts an embedded barcode scanner whose work is driven by the library's CaptureManager. The
 * scanner is configured from the host activity's intent plus any saved state, and decode() starts
 * scanning. Each lifecycle callback is forwarded to the manager so that the camera pauses,
 * resumes, saves state and is released in step with the fragment. The layout direction is set from
 * the stored language: left-to-right for English, right-to-left otherwise.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.SettingsStore;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

public class QrCodeScanFragment extends Fragment {
    private  CompoundBarcodeView barcodeView;
    private  CaptureManager captureManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qrcode_scan, container, false);
        RelativeLayout layoutView = view.findViewById(R.id.layout_parent);
        SettingsStore settingsStore = new SettingsStore(getActivity());

        if (settingsStore.isEnglish())
            layoutView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        else
            layoutView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        barcodeView = view.findViewById(R.id.zxing_barcode_scanner);

        captureManager = new CaptureManager(getActivity(), barcodeView);
        // Reads scan options from the activity's intent, not from fragment arguments. Passing
        // savedInstanceState lets the manager restore its state after recreation.
        captureManager.initializeFromIntent(getActivity().getIntent(),savedInstanceState);
        captureManager.decode();


        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is released after the fragment's own teardown.
        captureManager.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();

        captureManager.onPause();

    }
    @Override
    public void onResume() {
        super.onResume();

        captureManager.onResume();

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }
}
