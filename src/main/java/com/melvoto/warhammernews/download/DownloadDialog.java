/*
 * Shows a horizontal progress dialog while owning a FileDownloader task, and keeps that task alive
 * across activity recreation by retaining the fragment instance. newInstance stores the URL and
 * file name as arguments. The first onAttach starts the download. Later attaches only point the
 * task's listener at the new activity, which must implement FileDownloader.DownloadListener. The
 * task drives this dialog's bar and dismisses it, and destroying the fragment cancels the task.
 */
package com.melvoto.warhammernews.download;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class DownloadDialog extends DialogFragment {

    private FileDownloader downloader;

    public static DownloadDialog newInstance(String url, String fileName) {
        DownloadDialog dialog = new DownloadDialog();
        Bundle args = new Bundle();
        args.putString("URL", url);
        args.putString("filename", fileName);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setRetainInstance(true);
        // A retained instance keeps this field, so a non-null value means the task is already
        // running and must not be started twice.
        if(downloader != null) {
            downloader.setListener((FileDownloader.DownloadListener)getActivity());
        } else {
            String url = getArguments().getString("URL");
            String fileName = getArguments().getString("filename");
            downloader = new FileDownloader(this, (FileDownloader.DownloadListener)getActivity());
            downloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, fileName);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Downloading...");
        progressDialog.setMessage("Download in progress, please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        return progressDialog;
    }

    @Override
    public void onDestroyView() {
        // Stops the fragment from acting as the dialog's dismiss listener, so tearing down the
        // dialog with the view, as on rotation, does not dismiss the retained fragment.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setOnDismissListener(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupts the worker; the download loop sees isCancelled and deletes its partial temp
        // file.
        downloader.cancel(true);
    }

}
