package com.alderel.umplus.host;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Several UniTrust calls in one start-runner run, as a host app makes them one after another on the
 * same device: -Drun.unitrust='A;B;C' -Drun.args='argsA;argsB;argsC'. In an argument string,
 * {name} is the value that an earlier call's answer gave under that name in its result (URL-encoded),
 * and {MAC:mobile} the validation code the UMSP stand-in last logged for that mobile.
 */
final class CallChain {

    private CallChain() {
    }

    static void run(HostDriver driver, Object uniTrust, String calls, String args) throws Exception {
        String[] methods = calls.split(";");
        String[] argList = (args + " ").split(";");
        Map<String, String> values = new HashMap<>();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                out.write(b);
                log.write(b);
            }

            @Override
            public synchronized void write(byte[] b, int off, int len) {
                out.write(b, off, len);
                log.write(b, off, len);
            }
        }, true, "UTF-8"));
        try {
            for (int i = 0; i < methods.length; i++) {
                String arg = fill(i < argList.length ? argList[i].trim() : "", values, log.toString("UTF-8"));
                String method = methods[i].trim();
                Object answer = driver.callOnWorker(() -> HostApp.call(uniTrust, method, arg), 120_000);
                String text = answer instanceof String || answer == null ? String.valueOf(answer)
                        : new ObjectMapper().writeValueAsString(answer);
                System.out.println("== " + method + " returned:");
                System.out.println(text);
                keep(text, values);
            }
        } finally {
            System.setOut(out);
        }
    }

    private static String fill(String arg, Map<String, String> values, String log) throws Exception {
        Matcher m = Pattern.compile("\\{([^}]+)\\}").matcher(arg);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            String value = values.getOrDefault(name, "");
            if (name.startsWith("MAC:")) {
                Matcher code = Pattern.compile("validation code for " + Pattern.quote(name.substring(4)) + ": (\\d+)").matcher(log);
                while (code.find()) value = code.group(1);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(URLEncoder.encode(value, "UTF-8")));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** The names and values of the answer's result (an object, or an object as text). */
    private static void keep(String text, Map<String, String> values) {
        try {
            JSONObject answer = new JSONObject(text);
            Object result = answer.opt("result");
            JSONObject r = result instanceof JSONObject ? (JSONObject) result
                    : result instanceof String && ((String) result).startsWith("{") ? new JSONObject((String) result) : answer;
            for (java.util.Iterator<String> it = r.keys(); it.hasNext(); ) {
                String key = it.next();
                values.put(key, r.get(key).toString());
            }
        } catch (Exception e) {
            // not a JSON answer: nothing to keep
        }
    }
}
