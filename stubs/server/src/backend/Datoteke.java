package backend;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stands in for the backend's file folders (DokumentiDoc, Zahtjevi, Obrasci, Rjesenja, ZoviDoc,
 * JelovnikDoc, Logo, Potpisi): makes the small files the seed names (a one-page PDF with the
 * seeded text, a drawn PNG for logos and signatures), the request document with its signature,
 * and gives each file its content type.
 */
final class Datoteke {

    private static final Charset WINANSI = Charset.forName("windows-1252");

    private Datoteke() {
    }

    static String vrsta(String ime) {
        String n = ime.toLowerCase();
        if (n.endsWith(".pdf")) {
            return "application/pdf";
        } else if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (n.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        }
        return "application/octet-stream";
    }

    /** The content of a seeded file, by its extension: PDF text, a drawn PNG, or plain text. */
    static byte[] napravi(String ime, String naslov, List<String> redovi) throws IOException {
        String n = ime.toLowerCase();
        if (n.endsWith(".pdf")) {
            return pdf(naslov, redovi, null);
        } else if (n.endsWith(".png")) {
            return slika(n.startsWith("potpis"));
        }
        StringBuilder sb = new StringBuilder(naslov).append('\n');
        for (String r : redovi) {
            sb.append(r).append('\n');
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A small PNG: a signature stroke, or a round logo. */
    static byte[] slika(boolean potpis) throws IOException {
        BufferedImage img = new BufferedImage(potpis ? 300 : 96, potpis ? 120 : 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        if (potpis) {
            g.setColor(new Color(20, 40, 120));
            g.setStroke(new BasicStroke(3));
            int[] x = {20, 50, 70, 95, 120, 150, 170, 200, 230, 270};
            int[] y = {80, 30, 90, 40, 85, 35, 70, 50, 75, 60};
            g.drawPolyline(x, y, x.length);
        } else {
            g.setColor(new Color(76, 140, 43));
            g.fillOval(8, 8, 80, 80);
            g.setColor(Color.WHITE);
            g.fillOval(32, 32, 32, 32);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * A one-page A4 PDF: a title, text lines (wrapped) and, when given, a JPEG image under them
     * (the signature of a request).
     */
    static byte[] pdf(String naslov, List<String> redovi, byte[] jpeg) throws IOException {
        List<String> linije = new ArrayList<>();
        for (String r : redovi) {
            String ostatak = r;
            while (ostatak.length() > 90) {
                int rez = ostatak.lastIndexOf(' ', 90);
                rez = rez > 0 ? rez : 90;
                linije.add(ostatak.substring(0, rez));
                ostatak = ostatak.substring(rez).trim();
            }
            linije.add(ostatak);
        }
        StringBuilder s = new StringBuilder();
        s.append("BT /F1 16 Tf 50 790 Td (").append(pdfTekst(naslov)).append(") Tj ET\n");
        s.append("BT /F1 11 Tf 14 TL 50 760 Td\n");
        for (String l : linije) {
            s.append('(').append(pdfTekst(l)).append(") Tj T*\n");
        }
        s.append("ET\n");
        BufferedImage img = null;
        try {
            boolean jeJpeg = jpeg != null && jpeg.length > 2 && (jpeg[0] & 0xFF) == 0xFF && (jpeg[1] & 0xFF) == 0xD8;
            img = jeJpeg ? ImageIO.read(new ByteArrayInputStream(jpeg)) : null;
        } catch (IOException e) {
            img = null; // not a JPEG that can be shown: the document goes without the image
        }
        int boje = img == null ? 0 : img.getColorModel().getNumColorComponents();
        if (boje != 1 && boje != 3) {
            img = null;
        }
        if (img != null) {
            int sirina = 200;
            int visina = Math.max(1, sirina * img.getHeight() / img.getWidth());
            int y = Math.max(40, 740 - linije.size() * 14 - visina);
            s.append("q ").append(sirina).append(" 0 0 ").append(visina).append(" 50 ").append(y).append(" cm /Im1 Do Q\n");
        }
        byte[] sadrzaj = s.toString().getBytes(WINANSI);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> pomaci = new ArrayList<>();
        pisi(out, "%PDF-1.4\n");
        pomaci.add(out.size());
        pisi(out, "1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n");
        pomaci.add(out.size());
        pisi(out, "2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n");
        pomaci.add(out.size());
        pisi(out, "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >>"
                + (img != null ? " /XObject << /Im1 6 0 R >>" : "") + " >> /Contents 5 0 R >> endobj\n");
        pomaci.add(out.size());
        pisi(out, "4 0 obj << /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >> endobj\n");
        pomaci.add(out.size());
        pisi(out, "5 0 obj << /Length " + sadrzaj.length + " >> stream\n");
        out.write(sadrzaj);
        pisi(out, "endstream endobj\n");
        if (img != null) {
            pomaci.add(out.size());
            pisi(out, "6 0 obj << /Type /XObject /Subtype /Image /Width " + img.getWidth() + " /Height " + img.getHeight()
                    + " /ColorSpace " + (boje == 1 ? "/DeviceGray" : "/DeviceRGB") + " /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.length + " >> stream\n");
            out.write(jpeg);
            pisi(out, "\nendstream endobj\n");
        }
        int xref = out.size();
        StringBuilder x = new StringBuilder("xref\n0 " + (pomaci.size() + 1) + "\n0000000000 65535 f \n");
        for (int p : pomaci) {
            x.append(String.format("%010d 00000 n \n", p));
        }
        x.append("trailer << /Size ").append(pomaci.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        pisi(out, x.toString());
        return out.toByteArray();
    }

    /** PDF string text in WinAnsi: letters that it lacks (č, ć, đ) lose their mark. */
    private static String pdfTekst(String t) {
        String s = t.replace('č', 'c').replace('ć', 'c').replace('Č', 'C').replace('Ć', 'C')
                .replace('đ', 'd').replace('Đ', 'D');
        return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    private static void pisi(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** A file name safe for the URL the app builds without encoding. */
    static String sigurnoIme(String ime) {
        String n = ime == null ? "" : ime.replaceAll(".*[/\\\\]", "");
        n = n.replaceAll("[^A-Za-z0-9._-]", "_");
        return n.isEmpty() ? "datoteka" : n;
    }
}
