package unnamed;

import java.io.IOException;

/**
 * T must be a DrmInitInfo type.
 */
public interface ManagedResource<T extends DrmInitInfo> {

    /**
     * Returns the resource.
     * @return the resource
     */
    public T getResource();

    /**
     * Returns the state of this ManagedResource.
     * @return the state
     */
    public int getState();

    /**
     * Returns the last error of the resource.
     */
    public ManagedResource.ResourceException getLastError();

    public void initialize();

    public boolean isClosed();

    public void release();

    /**
     * The resource error
     */
    public static class ResourceException extends IOException {
        /**
         *
         * @param cause the cause of the exception
         */
        public ResourceException(Throwable cause) {
            super(cause);
        }
    }
}
