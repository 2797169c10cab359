package utils;

/** Posted (sticky) when a download has been saved; the details screen counts it. */
public final class DownloadEvent {
}
