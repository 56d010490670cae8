// Stand-in for RootEncoder's ConnectChecker (RootEncoder is served from no registry reached here):
// the connection callbacks that StreamActivity overrides.
package com.pedro.common;

public interface ConnectChecker {
  void onConnectionStarted(String url);

  void onConnectionSuccess();

  void onConnectionFailed(String reason);

  void onNewBitrate(long bitrate);

  void onDisconnect();

  void onAuthError();

  void onAuthSuccess();
}
