/*
 * Immutable value holding a token, its expiration timestamp and a response code, with equals,
 * hashCode and toString built from those fields. Instances come from the nested Builder. The
 * builder requires only the timestamp, so the token and response code may be null.
 */
package unnamed;

public final class TokenResult extends TokenResultBase {
  public final String token;
  public final long tokenExpirationTimestamp;
  public final TokenResultBase.ResponseCode2 responseCode;

  TokenResult(String token,
              long tokenExpirationTimestamp,
              TokenResultBase.ResponseCode2 responseCode) {
    this.token = token;
    this.tokenExpirationTimestamp = tokenExpirationTimestamp;
    this.responseCode = responseCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality compares all three fields, treating two null tokens or two null codes as equal; the
    // timestamp is compared by value.
    if (o instanceof TokenResultBase) {
      TokenResultBase that = (TokenResultBase) o;
      return (((this.token) == null ? (((TokenResult) that).token) == null : (this.token)
          .equals(((TokenResult) that).token)) && ((this.tokenExpirationTimestamp)
          == ((TokenResult) that).tokenExpirationTimestamp) && ((this.responseCode) == null ? (((TokenResult) that).responseCode) == null : (this.responseCode)
          .equals(((TokenResult) that).responseCode)));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in after multiplying by 1000003, so field order changes the result. The
    // long timestamp becomes an int by XORing its high and low halves; for example, 0x1_00000002
    // gives 3.
    int h = 1;
    h *= 1000003;
    h ^= (this.token) == null ? 0 : this.token.hashCode();
    h *= 1000003;
    h ^= (int) ((this.tokenExpirationTimestamp >>> 32) ^ this.tokenExpirationTimestamp);
    h *= 1000003;
    h ^= (this.responseCode) == null ? 0 : this.responseCode.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TokenResult{"
        + "token=" + token + ", "
        + "tokenExpirationTimestamp=" + tokenExpirationTimestamp + ", "
        + "responseCode=" + responseCode
        + "}";
  }

  public static final class Builder extends TokenResultBase.TokenResultBuilderBase {
    public String token;
    /**
     * Boxed, so a timestamp that was never set stays null and build can detect it.
     */
    public Long tokenExpirationTimestamp;
    public TokenResultBase.ResponseCode2 responseCode;

    @Override
    public TokenResultBase.TokenResultBuilderBase setTokenExpirationTimestamp(long tokenExpirationTimestamp) {
      this.tokenExpirationTimestamp = tokenExpirationTimestamp;
      return this;
    }

    @Override
    public TokenResultBase build() {
      // Names of missing properties are collected into one message, for example "Missing required
      // properties: tokenExpirationTimestamp".
      String missing = "";
      if (this.tokenExpirationTimestamp == null) {
        missing += " tokenExpirationTimestamp";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new TokenResult(
          this.token,
          this.tokenExpirationTimestamp,
          this.responseCode);
    }
  }
}
