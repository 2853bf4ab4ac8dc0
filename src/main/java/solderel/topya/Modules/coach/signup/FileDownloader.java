/*
 * Downloads the body of an HTTP URL into a local file by copying it through a one-megabyte buffer.
 * The output stream, the input stream and the connection are closed in nested finally blocks,
 * innermost first, so each is released even when a read or write fails.
 */
package solderel.topya.Modules.coach.signup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class FileDownloader {

    private static final int MEGABYTE = 1024 * 1024;

    /**
     * The File is opened as the output file itself, and any existing file there is overwritten.
     * Failures are printed and thrown on, so the caller knows the download did not succeed.
     */
    static void downloadFile(String fileUrl, File outputFile) throws IOException {

        try {
            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            try {
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                    try {
                        // Each read fills at most 1024 × 1024 = 1,048,576 bytes, and only the
                        // bufferLength bytes actually read are written, so a final read of 300
                        // bytes writes just 300.
                        byte[] buffer = new byte[MEGABYTE];
                        int bufferLength = 0;

                        // Copying stops when read returns -1 at the end of the stream.
                        while((bufferLength = inputStream.read(buffer))>0 ){
                            fileOutputStream.write(buffer, 0, bufferLength);
                        }
                    } finally {
                        fileOutputStream.close();
                    }
                } finally {
                    inputStream.close();
                }
            } finally {
                urlConnection.disconnect();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }
}
