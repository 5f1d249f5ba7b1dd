package unnamed;

public final class UnpairedSurrogateException2 extends IllegalArgumentException {

        /**
         * Creates a new {@code UnpairedSurrogateException} for the surrogate at the specified {@code index}.
         */
        public UnpairedSurrogateException2(int index, int limit) {
            super(StringHelpers.concatFiveParts(
                    54, "Unpaired surrogate at index ", index, "", limit));
        }

}
