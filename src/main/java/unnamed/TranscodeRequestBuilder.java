package unnamed;

/**
 * Request builder whose resource type is {@code TranscodeType}.
 */
public final class TranscodeRequestBuilder<TranscodeType>
        extends BaseRequestBuilder<TranscodeRequestBuilder<TranscodeType>, TranscodeType> {
}
