/*
 * Three gender values, each carrying a short code; INVALID uses 0xFF.
 */
package unnamed;

public enum Gender
{
    FEMALE((short) 0),
    MALE((short) 1),
    INVALID((short) 0xFF);

    public short code;

    private Gender(short code)
    {
        this.code = code;
    }
}
