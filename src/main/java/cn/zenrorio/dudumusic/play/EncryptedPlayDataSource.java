package cn.zenrorio.dudumusic.play;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException;
import com.google.android.exoplayer2.upstream.HttpDataSource.InvalidResponseCodeException;
import com.google.android.exoplayer2.util.Util;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

public final class EncryptedPlayDataSource  implements DataSource {

    /**
     * Shared by all instances. getAndSet(null) gives one caller exclusive use, and a concurrent
     * skip allocates its own 4096-byte buffer. If skipping throws, the buffer is not put back and
     * the next skip allocates again.
     */
    private final static AtomicReference<byte[]> SKIP_BUFFER_REFERENCE = new AtomicReference<>();

    /**
     * {@link DataSource.Factory} for {@link EncryptedPlayDataSource} instances.
     */
    public static class Factory implements DataSource.Factory {

        private int algorithm;
        /**
         * @param algorithm 加密算法
         */
        public Factory(int algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        public DataSource createDataSource() {
            return new EncryptedPlayDataSource(algorithm);
        }
    }

    private int algorithm;
    private DataSpec dataSpec;
    private Uri uri;
    private Response response;
    private InputStream responseByteStream;
    private boolean opened;
    private boolean isLocalFile;

    /**
     * The number of bytes that should be read from the connection.
     */
    private long bytesToRead;
    /**
     * The number of bytes that have been read from the connection.
     */
    private long bytesRead;
    /**
     * The number of bytes that should be skipped before servicing the request.
     */
    private long bytesToSkip;
    /**
     * The number of bytes that have been skipped from the connection.
     */
    private long bytesSkipped;

    /**
     * The number of bytes remaining in the local file.
     */
    private long bytesRemaining;

    private EncryptedPlayDataSource(int algorithm){
        this.algorithm = algorithm;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        this.bytesRead = 0;
        this.bytesSkipped = 0;
        this.uri = dataSpec.uri;
        this.isLocalFile = Util.isLocalFileUri(uri);

        if (isLocalFile){
            return openLocalFile();
        }else {
            return openHttpFile();
        }
    }

    private long openLocalFile() throws IOException {
        File file = new File(this.uri.toString());
        FileInputStream fileInputStream = new FileInputStream(file);
        // An unset length uses the file size. A zero-length file is treated as unknown (-1), so
        // reads then run until the stream ends.
        if (dataSpec.length == -1){
            bytesRemaining = file.length();
            if (bytesRemaining == 0) {
                bytesRemaining = -1;
            }
        }else {
            bytesRemaining = dataSpec.length;
        }
        responseByteStream = fileInputStream;
        // Fails with EOFException when the file cannot be skipped to the requested position.
        if (responseByteStream.skip(dataSpec.position) < dataSpec.position) {
            throw new EOFException();
        }
        return bytesRemaining;
    }

    private long openHttpFile() throws HttpDataSourceException {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(uri.toString())
                .build();

        // Open the connection.
        try {
            response = okHttpClient.newCall(request).execute();
            responseByteStream = response.body().byteStream();
        } catch (IOException e) {
            throw new HttpDataSourceException("Unable to connect to " + dataSpec.uri.toString(), e,
                    dataSpec, HttpDataSourceException.TYPE_OPEN);
        }

        int responseCode = response.code();
        if (!response.isSuccessful()) {
            Map<String, List<String>> headers = request.headers().toMultimap();
            closeConnectionQuietly();
            InvalidResponseCodeException exception = new InvalidResponseCodeException(responseCode, headers, dataSpec);
            // 416 is marked as a position outside the resource.
            if (responseCode == 416) {
                exception.initCause(new DataSourceException(DataSourceException.POSITION_OUT_OF_RANGE));
            }
            throw exception;
        }
        // No Range header is sent, so a 200 carries the whole file and the bytes before position
        // are read and discarded by skipInternal. For example, position 1000 drops the first 1000
        // bytes. Any other success code skips nothing.
        bytesToSkip = responseCode == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesToRead = dataSpec.length;
        } else {
            long contentLength = response.body().contentLength();
            // Content length 5000 with 1000 skipped gives 4000 readable bytes. An unknown length
            // stays unset.
            bytesToRead = contentLength != C.LENGTH_UNSET ? (contentLength - bytesToSkip)
                    : C.LENGTH_UNSET;
        }
        opened = true;
        return bytesToRead;
    }

    private void closeConnectionQuietly() {
        response.body().close();
        response = null;
        responseByteStream = null;
    }

    /**
     * 位移
     * @throws IOException
     */
    private void skipInternal() throws IOException {
        if (bytesSkipped == bytesToSkip) {
            return;
        }
        // Acquire the shared skip buffer.
        byte[] skipBuffer = SKIP_BUFFER_REFERENCE.getAndSet(null);
        if (skipBuffer == null) {
            skipBuffer = new byte[4096];
        }

        // Reads at most 4096 bytes per pass. Thread.interrupted clears the interrupt flag before
        // throwing, and a stream ending before the skip is done throws EOFException.
        while (bytesSkipped != bytesToSkip) {
            int readLength = (int) Math.min(bytesToSkip - bytesSkipped, skipBuffer.length);
            int read = responseByteStream.read(skipBuffer, 0, readLength);
            if (Thread.interrupted()) {
                throw new InterruptedIOException();
            }
            if (read == -1) {
                throw new EOFException();
            }
            bytesSkipped += read;
        }

        // Release the shared skip buffer.
        SKIP_BUFFER_REFERENCE.set(skipBuffer);
    }

    /**
     * 读取
     */
    private int readInternal(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }

        // With a known length, reads are clamped to what is left and the exact end returns
        // END_OF_INPUT. If the stream ends early, EOFException is thrown. With an unknown length,
        // stream end simply means END_OF_INPUT.
        if (bytesToRead != C.LENGTH_UNSET) {
            long bytesRemaining = bytesToRead - bytesRead;
            if (bytesRemaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            readLength = (int) Math.min(readLength, bytesRemaining);
        }

        int read = responseByteStream.read(buffer, offset, readLength);
        if (read == -1) {
            if (bytesToRead != C.LENGTH_UNSET) {
                throw new EOFException();
            }
            return C.RESULT_END_OF_INPUT;
        }
        bytesRead += read;
        return read;
    }

    /**
     * bytesRemaining of -1 means unknown length, so reads are unclamped. A -1 from the stream is
     * returned as-is and equals RESULT_END_OF_INPUT.
     */
    private int readLocalFile(byte[] buffer, int offset, int readLength) throws IOException {
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        int bytesRead;
        try {
            int bytesToRead = bytesRemaining != -1 ? (int) Math.min(bytesRemaining, readLength) : readLength;
            bytesRead = responseByteStream.read(buffer, offset, bytesToRead);
        } catch (IOException e) {
            throw new IOException(e);
        }

        if (bytesRead > 0) {
            if (bytesRemaining != -1) {
                bytesRemaining -= bytesRead;
            }
        }

        return bytesRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (isLocalFile){
            return readLocalFile(buffer, offset, readLength);
        }else {
            try {
                // Skipping runs before every read but returns at once after the first completes.
                skipInternal();
                return readInternal(buffer, offset, readLength);
            } catch (IOException e) {
                // Any failure while skipping or reading surfaces as a read-type
                // HttpDataSourceException.
                throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_READ);
            }
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        // The stream reference is cleared even if closing throws, so a second close does nothing.
        if (responseByteStream != null) {
            try {
                responseByteStream.close();
            } catch (IOException e) {
                throw new IOException(e);
            } finally {
                responseByteStream = null;
            }
        }
    }



}
