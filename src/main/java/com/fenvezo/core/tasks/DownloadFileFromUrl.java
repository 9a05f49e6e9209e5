/*
 * Background task that downloads one URL into a timestamped file under a folder on external
 * storage. The subfolder and extension are chosen by whether the URL text contains gif, jpg or
 * mp4. Bytes are copied in 1 KB chunks on the worker thread while a percentage is published. The
 * first progress update opens a dialog whose Cancel button stops the copy. The result is the saved
 * file's absolute path, or null on any failure. A non-null path is passed to the media scanner
 * after the dialog is dismissed.
 */
package com.fenvezo.core.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFileFromUrl extends AsyncTask<Void, String, String>
{
    /**
     * A weak reference does not keep the Context alive, so get() may return null once the Context
     * has been collected.
     */
    private WeakReference<Context> contextWeakReference;
    private String url;
    private String folderName;
    /**
     * Cleared by this download's Cancel button; each download has its own flag.
     */
    private boolean downloadStatus=true;
    private ProgressDialog pDia;

    public  DownloadFileFromUrl(Context context,String folderName,String url)
    {
        contextWeakReference=new WeakReference<>(context);
        this.url=url;
        this.folderName=folderName;
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();

    }


    @Override
    protected String doInBackground(Void... params) {
        int count;
        File myFile = null;
        try {
            URL url = new URL(this.url);
            URLConnection conection = url.openConnection();
            // This connection is used only to read the length; the data comes through a second
            // connection opened by openStream.
            conection.connect();
            // URLConnection gives -1 here when the server sends no length.
            int lenghtOfFile = conection.getContentLength();

            InputStream is = new BufferedInputStream(url.openStream(), 10240);
            // Checks run in the order gif, jpg, mp4 against the whole URL text, and the first
            // match decides. If none matches, myFile stays null and opening the output stream
            // throws, so the catch returns null.
            if(String.valueOf(url).contains("gif")){
                File myDir = new File(Environment.getExternalStorageDirectory() + "/" +folderName+"/gif");
                myDir.mkdirs();
                String fileName = "IMG_" + Long.toString(System.currentTimeMillis());
                myFile = new File(myDir, fileName + ".gif");
            }else if(String.valueOf(url).contains("jpg")){
                File myDir = new File(Environment.getExternalStorageDirectory() + "/" +folderName+"/images");
                myDir.mkdirs();
                String fileName = "IMG_" + Long.toString(System.currentTimeMillis());
                myFile = new File(myDir, fileName + ".jpg");
            }else if(String.valueOf(url).contains("mp4")){
                File myDir = new File(Environment.getExternalStorageDirectory() + "/" +folderName+"/videos");
                myDir.mkdirs();
                String fileName = "VID_" + Long.toString(System.currentTimeMillis());
                myFile = new File(myDir, fileName + ".mp4");
            }
            OutputStream os = new FileOutputStream(myFile);

            byte data[] = new byte[1024];
            long total = 0;
            while ((count = is.read(data)) != -1) {
                // Either check leaves the loop with the bytes read so far already written, and the
                // streams below are still flushed and closed.
                if (isCancelled())
                    break;
                if (downloadStatus==true){
                    total += count;
                    // For example, 5120 of 10240 bytes gives 50. total is a long, so total * 100
                    // does not overflow an int.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    os.write(data, 0, count);
                }else
                    break;
            }
            os.flush();
            os.close();
            is.close();

        } catch (Exception e) {
            // Any failure is logged and gives null, so a partly written file is not reported.
            Log.e("Error", String.valueOf(e.getMessage()));
            myFile = null;
        }
        return myFile != null ? myFile.getAbsolutePath() : null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // One dialog per download: shown at the first update, dismissed in onPostExecute.
        if (pDia == null) {
            pDia = new ProgressDialog(contextWeakReference.get());
            pDia.setTitle("Please wait");
            pDia.setCancelable(false);
            pDia.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DownloadFileFromUrl.this.cancel(true);
                    // Cancellation is signalled both through AsyncTask and this download's flag
                    // checked in the read loop.
                    downloadStatus=false;

                    dialog.cancel();
                }
            });
            pDia.show();
        }
        pDia.setProgress(Integer.parseInt(values[0]));
    }

    @Override
    public void onPostExecute(String filePath) {
        if (pDia != null) {
            // For a cancelled task, AsyncTask calls onCancelled instead of this method, so no scan
            // runs then. The Cancel button closes its dialog itself.
            pDia.dismiss();
        }
        if(filePath!=null){
            // Registers the new file with the media scanner so it appears in media listings; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(contextWeakReference.get(),
                    new String[] {filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        }
    }

}
