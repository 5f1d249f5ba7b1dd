package unnamed;

/**
 * A crash report paired with the id of the session it belongs to.
 */
public final class CrashReportSession extends SessionReport {
  
  
  /** The report. */
  public final Diagnostics report;
  
  /** The session id. */
  public final String sessionId;

  /**
   * Instantiates a new crash report session.
   *
   * @param report the report
   * @param sessionId the session id
   */
  public CrashReportSession(final Diagnostics report, final String sessionId) {
    if (report == null) {
      throw new NullPointerException("Null report");
    }
    this.report = report;
    if (sessionId == null) {
      throw new NullPointerException("Null sessionId");
    }
    this.sessionId = sessionId;
  }

  @Override
  public String toString() {
    return "CrashlyticsReportWithSessionId{" + "report=" + report + ", sessionId=" + sessionId + "}";
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SessionReport) {
      final SessionReport that = (SessionReport) o;
      return this.report.equals(((CrashReportSession) that).report)
          && this.sessionId.equals(((CrashReportSession) that).sessionId);
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= report.hashCode();
    h *= 1000003;
    h ^= sessionId.hashCode();
    return h;
  }

}
