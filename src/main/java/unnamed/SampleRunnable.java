package unnamed;

/** The once-a-second sample of a Domyos console: hands the readings on (DomyosBikeDevice.tick). */
public class SampleRunnable implements Runnable {
    public final DomyosBikeDevice device;

    public SampleRunnable(DomyosBikeDevice device) {
        this.device = device;
    }

    @Override
    public void run() {
        DomyosBikeDevice.tick(device);
    }
}
