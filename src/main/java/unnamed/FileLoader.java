/*
 * Turns File models into loadable data by pairing a ModelKey for the file with a FileFetcher. The
 * fetcher opens the file through a DataOpener when enqueue is called, reports the result or error
 * to the callback, and closes the opened data in cleanup. FileTransformer subclasses fix the
 * DataOpener (a read-only ParcelFileDescriptor or a FileInputStream) and build a FileLoader from
 * it in transform. One opener instance is shared by the transformer, the loader and every fetcher
 * that loader creates, while each fetcher keeps its own opened data between enqueue and cleanup.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A simple model loader for loading data from local files.
 *
 * @param <Data> The type of data that will be loaded for a given {@link File} model.
 */
public class FileLoader<Data> implements ModelLoader<File, Data> {
  public final DataOpener<Data> factory;

  public FileLoader(DataOpener<Data> factory) {
    this.factory = factory;
  }

  @Override
  public boolean handles(File model) {
    // We assume everything is a valid file path.
    return true;
  }

  @Override
  public LoadData<Data> buildLoadData(File model, int width, int height, Options options) {
    // Building load data does no I/O; the file is opened only when the fetcher's enqueue runs.
    return new LoadData<>(new ModelKey(model), new FileFetcher<>(model, factory));
  }

  public static final class FileFetcher<Data> implements Request2<Data> {
    public final File file;
    public final DataOpener<Data> opener;
    /**
     * Written by enqueue and read by cleanup; if open throws, it is not assigned, so a fresh
     * fetcher then closes nothing.
     */
    public Data data;

    public FileFetcher(File file, DataOpener<Data> opener) {
      this.file = file;
      this.opener = opener;
    }

    @Override
    public void enqueue(Priority priority, Callback<? super Data> callback) {
      try {
        // Opens synchronously on the caller's thread; only FileNotFoundException is caught, so any
        // other exception from the opener propagates out of enqueue.
        data = opener.open(file);
      } catch (FileNotFoundException e) {
        if (Log.isLoggable("FileLoader", Log.DEBUG)) {
          Log.d("FileLoader", "Failed to open file", e);
        }
        callback.onError(e);
        // Returning here keeps onSuccess from also being called after onError.
        return;
      }
      callback.onSuccess(data);
    }

    @Override
    public void cleanup() {
      if (data != null) {
        // An IOException from close is swallowed, so cleanup never throws it.
        try {
          opener.close(data);
        } catch (IOException e) {
          // Ignored.
        }
      }
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public Class<Data> getResultType() {
      // The result type comes from the opener, e.g. InputStream.class for InputStreamFactory.
      return opener.getDataClass();
    }

    @Override
    public DataSource getRequestInfo() {
      return DataSource.LOCAL;
    }
  }

  public static class FileDescriptorFactory
      extends FileTransformer<ParcelFileDescriptor> {

    public FileDescriptorFactory() {
      super(
          new DataOpener<ParcelFileDescriptor>() {
            @Override
            public ParcelFileDescriptor open(File file) throws FileNotFoundException {
              // Read-only mode, so this loader can read a file but never write it.
              return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            }

            @Override
            public void close(ParcelFileDescriptor data) throws IOException {
              data.close();
            }

            @Override
            public Class<ParcelFileDescriptor> getDataClass() {
              return ParcelFileDescriptor.class;
            }
          });
    }
  }

  /** Factory for producing InputStreams from File models. */
  public static class InputStreamFactory extends FileTransformer<InputStream> {

    public InputStreamFactory() {
      super(
          new DataOpener<InputStream>() {
            @Override
            public InputStream open(File file) throws FileNotFoundException {
              return new FileInputStream(file);
            }

            @Override
            public void close(InputStream data) throws IOException {
              data.close();
            }

            @Override
            public Class<InputStream> getDataClass() {
              return InputStream.class;
            }
          });
    }
  }

  public static class FileTransformer<Data> implements Transformer<File, Data> {

    public final DataOpener<Data> opener;

    public FileTransformer(DataOpener<Data> opener) {
      this.opener = opener;
    }

    @Override
    public final ModelLoader<File, Data> transform(MultiModelLoaderFactory multiFactory) {
      // Each call builds a new FileLoader sharing this opener; multiFactory is not consulted.
      return new FileLoader<>(opener);
    }

  }

  /** Opens a file as a resource and closes that resource again. */
  public interface DataOpener<Data> {
    Data open(File file) throws FileNotFoundException;

    void close(Data data) throws IOException;

    Class<Data> getDataClass();
  }
}
