/*
 * Shows a local PDF with the platform PdfRenderer, drawing one page at a time as a bitmap in a
 * zoomable image view, with previous and next buttons. onCreate resolves the file through pdfFile
 * and opens a read-only descriptor and a renderer that stay open for the whole activity. It then
 * renders page 0. showPage is the only place that changes pageIndex, the page label and the button
 * states. onDestroy closes the renderer before its descriptor.
 */
package com.melraro.evolve.pdf_viewer;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melraro.evolve.R;
import com.melraro.evolve.utils.Utils;
import com.melraro.evolve.utils.ZoomableImageView;

import java.io.File;
import java.io.IOException;

/**
 * Shows the PDF named in the "loginData" preference "pdf_file" one page at a time. The name is
 * either a plain file name in Utils.getRootDirPath (ContentSessionAdapter, LongThread_prdown) or an
 * encrypted name in /sdcard/.edelContent (ContentsListActivity); both folders are tried.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MainActivity extends AppCompatActivity {

    /**
     * Opened in onCreate and closed only in onDestroy. showPage depends on the renderer being
     * open.
     */
    ParcelFileDescriptor descriptor;
    PdfRenderer renderer;
    /**
     * Zero-based index of the page on screen; the buttons compute their target page from it.
     */
    int pageIndex = 0;
    /**
     * Keeps the bitmap on screen so that the next render can recycle it.
     */
    Bitmap pageBitmap;
    ZoomableImageView pageView;
    TextView pageInfo;
    Button prevButton, nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        pageView = (ZoomableImageView) findViewById(R.id.pdf_page);
        pageInfo = (TextView) findViewById(R.id.pdf_page_info);
        prevButton = (Button) findViewById(R.id.pdf_prev);
        nextButton = (Button) findViewById(R.id.pdf_next);

        // PdfRenderer exists only from API 21, so older devices close before touching it. The
        // class-level TargetApi only quiets lint.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Toast.makeText(this, "PDF viewing needs Android 5.0 or later", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        File file = pdfFile(getSharedPreferences("loginData", 0).getString("pdf_file", null));
        try {
            // A missing name or file goes down the same IOException path, so every open failure
            // shows one message and closes.
            if (file == null) throw new IOException("no file");
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | SecurityException e) {
            Toast.makeText(this, "Unable to open the file", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // A PDF with no pages has nothing to render, and openPage(0) would throw, so the activity
        // just closes.
        if (renderer.getPageCount() == 0) {
            finish();
            return;
        }
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPage(pageIndex - 1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPage(pageIndex + 1);
            }
        });
        showPage(0);
    }

    /** The file in the first of the two content folders that has it, or null. */
    File pdfFile(String name) {
        // A null or blank name gives null, which onCreate treats as an open failure.
        if (name == null || name.trim().isEmpty()) return null;
        File[] folders = {new File(Utils.getRootDirPath(this)),
                new File(Environment.getExternalStorageDirectory(), ".edelContent")};
        for (File folder : folders) {
            File file = new File(folder, name);
            try {
                // The file is accepted only if its canonical path lies inside the folder. A name
                // such as "../x.pdf" that resolves elsewhere is rejected. The trailing separator
                // stops a sibling folder whose name begins the same from matching. The path must
                // also be a regular file, not a directory.
                String base = folder.getCanonicalPath() + File.separator;
                if (file.getCanonicalPath().startsWith(base) && file.isFile()) return file;
            } catch (IOException e) {
                // try the next folder
            }
        }
        return null;
    }

    /** Renders page index at the screen width into the zoomable view. */
    void showPage(int index) {
        // The index must be within 0..count-1, which the button states ensure. A PdfRenderer
        // allows one open page at a time, so the page is closed right after rendering.
        PdfRenderer.Page page = renderer.openPage(index);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The height keeps the page's aspect ratio at screen width. A 612x792 page on a 1080-pixel
        // screen gives 1080*792/612 = 1397 (integer division). It is at least 1 so that
        // createBitmap never gets 0.
        int height = Math.max(1, width * page.getHeight() / page.getWidth());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Rendering paints only the page content, so the bitmap is filled white first; otherwise
        // blank areas stay transparent.
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();

        pageView.setImageBitmap(bitmap);
        // ZoomableImageView fits the image to the view in onMeasure.
        pageView.requestLayout();
        // The old bitmap is recycled only after the view holds the new one, so the view never
        // draws a recycled bitmap.
        if (pageBitmap != null) pageBitmap.recycle();
        pageBitmap = bitmap;
        pageIndex = index;
        int count = renderer.getPageCount();
        pageInfo.setText("Page " + (index + 1) + " of " + count);
        // Disabling the buttons at either end keeps every showPage call within range.
        prevButton.setEnabled(index > 0);
        nextButton.setEnabled(index < count - 1);
    }

    @Override
    protected void onDestroy() {
        try {
            // The renderer is closed before the descriptor it reads from.
            if (renderer != null) renderer.close();
            if (descriptor != null) descriptor.close();
        } catch (IOException e) {
            // nothing left to release
        }
        super.onDestroy();
    }
}
