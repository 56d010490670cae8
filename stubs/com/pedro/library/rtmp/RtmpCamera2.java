// Stand-in for RootEncoder's RtmpCamera2 (camera, encoders and RTMP client in one). No camera,
// encoder, RTMP or TLS here: prepareVideo and prepareAudio accept what an encoder could take, and
// startStream opens a plain TCP connection to the URL's host and port and reports what happens to
// the ConnectChecker.
package com.pedro.library.rtmp;

import com.pedro.common.ConnectChecker;
import com.pedro.library.view.OpenGlView;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

public class RtmpCamera2 {
  private final OpenGlView openGlView;
  private final ConnectChecker connectChecker;
  private volatile Socket socket;
  private volatile boolean streaming;
  private boolean onPreview;

  public RtmpCamera2(OpenGlView openGlView, ConnectChecker connectChecker) {
    this.openGlView = openGlView;
    this.connectChecker = connectChecker;
  }

  public OpenGlView getGlInterface() {
    return openGlView;
  }

  public boolean isStreaming() {
    return streaming;
  }

  public boolean isOnPreview() {
    return onPreview;
  }

  public void startPreview() {
    onPreview = true;
    openGlView.start();
  }

  public void stopPreview() {
    onPreview = false;
    openGlView.stop();
  }

  public boolean prepareVideo(int width, int height, int fps, int bitrate, int iFrameInterval) {
    if (width <= 0 || height <= 0 || fps <= 0 || bitrate <= 0 || iFrameInterval <= 0) {
      return false;
    }
    openGlView.setEncoderSize(width, height);
    return true;
  }

  public boolean prepareAudio(int bitrate, int sampleRate, boolean isStereo) {
    return bitrate > 0 && sampleRate > 0;
  }

  public void startStream(String url) {
    streaming = true;
    connectChecker.onConnectionStarted(url);
    Socket connection = new Socket();
    socket = connection;
    Thread thread = new Thread(() -> connect(connection, url), "RtmpCamera2");
    thread.setDaemon(true);
    thread.start();
  }

  private void connect(Socket connection, String url) {
    try {
      URI uri = new URI(url);
      int port = uri.getPort() != -1 ? uri.getPort() : "rtmps".equals(uri.getScheme()) ? 443 : 1935;
      connection.connect(new InetSocketAddress(uri.getHost(), port), 5000);
    } catch (Exception e) {
      if (socket == connection) connectChecker.onConnectionFailed(String.valueOf(e.getMessage()));
      return;
    }
    connectChecker.onConnectionSuccess();
    try {
      while (connection.getInputStream().read() != -1) {
        // Whatever the server sends is read and dropped; no RTMP here.
      }
    } catch (IOException closed) {
      // stopStream closed it, or the server reset it.
    }
    if (socket == connection) connectChecker.onDisconnect();
  }

  public void stopStream() {
    streaming = false;
    Socket connection = socket;
    socket = null;
    try {
      if (connection != null) connection.close();
    } catch (IOException ignored) {
      // Closing is all that is wanted.
    }
  }
}
