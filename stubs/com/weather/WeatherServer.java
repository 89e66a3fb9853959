// Stand-in for the three outside web look-ups behind the home page's weather: the caller's public address, the
// city of an address, and a city's forecast. One small HTTP server on loopback that answers in the JSON shapes
// HwClickFrameHome and HwProjectUtil.getCityByIp read. The app appends the city to the address unencoded, so the
// request line carries raw UTF-8 bytes, which the JDK's HttpServer refuses: this server reads the request itself.
// Settings (system properties): weather.port (default 0 = any free port); weather.cities, "address=city" pairs,
// comma separated (default "127.0.0.1=杭州"); weather.forecasts, "city:type:low:high:advice" entries separated by
// ";" (default "杭州:多云:12℃:21℃:早晚较凉，注意添衣"). start() points hw.ipurl, hw.cityurl and hw.weatherurl at it.
package com.weather;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class WeatherServer {

    private static ServerSocket server;

    /** 启动服务器(只启动一次)，把三个天气查询地址指向它，返回它的地址 */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = new ServerSocket(Integer.getInteger("weather.port", 0), 50, InetAddress.getLoopbackAddress());
            Thread thread = new Thread(WeatherServer::serve, "weather-server");
            thread.setDaemon(true);
            thread.start();
            String base = "http://127.0.0.1:" + server.getLocalPort();
            System.setProperty("hw.ipurl", base + "/ip");
            System.setProperty("hw.cityurl", base + "/city?ip=");
            System.setProperty("hw.weatherurl", base + "/weather?city=");
        }
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    private static void serve() {
        while (true) {
            try (Socket socket = server.accept()) {
                answer(socket);
            } catch (IOException | RuntimeException e) {
                // 一个连接出错（或请求行不对）不影响后面的请求
            }
        }
    }

    private static void answer(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        String request = readLine(in); // GET /weather?city=杭州 HTTP/1.1
        while (!readLine(in).isEmpty()) {
            // 请求头不用
        }
        String target = request.substring(request.indexOf(' ') + 1, request.lastIndexOf(' '));
        int query = target.indexOf('?');
        String path = query < 0 ? target : target.substring(0, query);
        String value = query < 0 ? "" : URLDecoder.decode(target.substring(target.indexOf('=', query) + 1), "UTF-8");

        JsonObject body = null;
        if (path.equals("/ip")) {
            body = new JsonObject();
            body.addProperty("ip", socket.getInetAddress().getHostAddress());
        } else if (path.equals("/city")) {
            for (String pair : System.getProperty("weather.cities", "127.0.0.1=杭州").split(",")) {
                String[] f = pair.trim().split("=", 2);
                if (f.length == 2 && f[0].equals(value)) {
                    JsonObject data = new JsonObject();
                    data.addProperty("city", f[1]);
                    body = new JsonObject();
                    body.add("data", data);
                }
            }
        } else if (path.equals("/weather")) {
            for (String entry : System.getProperty("weather.forecasts", "杭州:多云:12℃:21℃:早晚较凉，注意添衣").split(";")) {
                String[] f = entry.trim().split(":", 5);
                if (f.length == 5 && f[0].equals(value)) {
                    JsonObject day = new JsonObject();
                    day.addProperty("high", "高温" + f[3]);
                    day.addProperty("low", "低温" + f[2]);
                    day.addProperty("type", f[1]);
                    JsonArray forecast = new JsonArray();
                    forecast.add(day);
                    JsonObject data = new JsonObject();
                    data.addProperty("ganmao", f[4]);
                    data.add("forecast", forecast);
                    body = new JsonObject();
                    body.add("data", data);
                }
            }
        }
        byte[] bytes = (body == null ? "{}" : body.toString()).getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(((body == null ? "HTTP/1.0 404 Not Found" : "HTTP/1.0 200 OK")
                + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + bytes.length + "\r\n\r\n")
                .getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    /** 读一行（UTF-8，去掉行尾的 \r\n）；连接结束时返回空串 */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }
}
