package android.print;

import android.app.Activity;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Writes a PrintDocumentAdapter (a WebView's) to a PDF file, without the system print dialog.
 * It lives in android.print because the SDK hides the constructors of the layout and write
 * callbacks from other packages.
 */
public class PdfPrint {

    private final PrintAttributes printAttributes;
    private final Activity activity;

    public PdfPrint(PrintAttributes printAttributes, Activity activity) {
        this.printAttributes = printAttributes;
        this.activity = activity;
    }

    /**
     * Lays the document out with the attributes given to the constructor, then writes all its
     * pages to dir/fileName and tells the user where the file is.
     */
    public void print(final PrintDocumentAdapter printAdapter, final File dir, final String fileName) {
        printAdapter.onLayout(null, printAttributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                final File file = new File(dir, fileName);
                final ParcelFileDescriptor output;
                try {
                    dir.mkdirs();
                    output = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
                } catch (IOException e) {
                    Toast.makeText(activity, "The PDF could not be written", Toast.LENGTH_LONG).show();
                    return;
                }
                printAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                close(output);
                                Toast.makeText(activity, "PDF saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                close(output);
                                Toast.makeText(activity, "The PDF could not be written", Toast.LENGTH_LONG).show();
                            }
                        });
            }
        }, null);
    }

    private static void close(ParcelFileDescriptor output) {
        try {
            output.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
