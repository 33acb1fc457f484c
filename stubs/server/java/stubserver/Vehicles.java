// Part of the replacement server standing in for the app's backend, which can't be had.
// This file: the vehicle brand/line/model table (read at start from a CSV file,
// -Dstubserver.vehicles or stubs/server/vehicles.csv) and the vehicle/* endpoints.
package stubserver;

import static stubserver.ReplacementServer.need;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import stubserver.ReplacementServer.Api;

final class Vehicles {
    /** Brand groups in the order the app matches them to letters, by position. */
    private static final String INITIALS = "ABCDFGHJKLMNOPQRSTWXYZ";

    /** Columns: id, initial, brand, logo, line, model. */
    private final List<String[]> rows = new ArrayList<>();

    Vehicles() {
        Path f = Path.of(System.getProperty("stubserver.vehicles", "stubs/server/vehicles.csv"));
        try {
            for (String l : Files.readAllLines(f, StandardCharsets.UTF_8)) {
                String[] c = l.split(",");
                if (c.length == 6 && c[0].trim().matches("\\d+")) {
                    for (int k = 0; k < 6; k++) c[k] = c[k].trim();
                    rows.add(c);
                }
            }
        } catch (IOException e) {
            System.err.println("replacement server: no vehicle table at " + f.toAbsolutePath());
        }
    }

    private static Map<String, Object> search(String[] c) {
        return Json.obj("vehiclemodelid", Integer.parseInt(c[0]), "vehiclebrandlogo", c[3], "vehicleline", c[4],
                "vehiclemodel", c[5], "vehicleLineMode", c[2] + " " + c[4] + " " + c[5]);
    }

    void routes(Map<String, Api> r, Accounts a) {
        r.put("vehicle/brand", p -> {
            a.me(p);
            List<Map<String, Object>> out = new ArrayList<>();
            for (char i : INITIALS.toCharArray()) {
                List<Map<String, Object>> brands = new ArrayList<>();
                Set<String> seen = new LinkedHashSet<>();
                for (String[] c : rows) {
                    if (c[1].equals(String.valueOf(i)) && seen.add(c[2])) {
                        brands.add(Json.obj("id", Integer.parseInt(c[0]), "vehicleBrandInitial", c[1], "vehicleBrand", c[2],
                                "vehicleBrandLogo", c[3]));
                    }
                }
                out.add(Json.obj("initial", String.valueOf(i), "vehicleList", brands));
            }
            return out;
        });
        r.put("vehicle/line", p -> {
            a.me(p);
            String brand = need(p, "brand");
            Map<String, Map<String, Object>> lines = new LinkedHashMap<>();
            for (String[] c : rows) if (c[2].equals(brand)) lines.putIfAbsent(c[4], search(c));
            return new ArrayList<>(lines.values());
        });
        r.put("vehicle/model", p -> {
            a.me(p);
            String line = need(p, "line");
            List<Map<String, Object>> out = new ArrayList<>();
            for (String[] c : rows) if (c[4].equals(line)) out.add(search(c));
            return out;
        });
        r.put("vehicle/line_model", p -> {
            a.me(p);
            String k = need(p, "line").toLowerCase(Locale.ROOT);
            List<Map<String, Object>> out = new ArrayList<>();
            for (String[] c : rows) {
                if ((c[2] + " " + c[4] + " " + c[5]).toLowerCase(Locale.ROOT).contains(k)) out.add(search(c));
            }
            return out;
        });
        r.put("vehicle/bind", p -> {
            Accounts.User me = a.me(p);
            String id = need(p, "vehicletypeinfoid");
            for (String[] c : rows) {
                if (c[0].equals(id)) {
                    me.vehicleModelId = Integer.parseInt(id);
                    me.oilstyle = p.get("oilstyle");
                    return 1;
                }
            }
            return 0;
        });
    }
}
