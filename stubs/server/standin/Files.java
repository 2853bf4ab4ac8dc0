/* Stand-in API server (see ApiServer): files it keeps (avatars, logos, videos) and seed images. */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;


import javax.imageio.ImageIO;

final class Files {
    private Files() {
    }

    /** Keeps bytes under a new name and answers its public URL. */
    static String store(Db db, String prefix, String ext, byte[] bytes) throws IOException {
        String name = prefix + "-" + db.newToken().substring(0, 12) + "." + ext;
        java.nio.file.Files.write(new File(db.files, name).toPath(), bytes);
        return db.fileUrl(name);
    }

    /**
     * A kept file; a seed image ("seed-....png", named by the seed data) is a plain solid picture,
     * its colour taken from its name, as an administrator's upload would stand there.
     */
    static ApiServer.Raw serve(Db db, String name) throws IOException {
        File f = new File(db.files, name);
        if (f.isFile()) return new ApiServer.Raw(type(name), Files.readAll(f));
        if (name.startsWith("seed-") && name.endsWith(".png")) return new ApiServer.Raw("image/png", solid(name));
        if (name.equals("seed-intro.mp4")) return new ApiServer.Raw("video/mp4", Files.class.getResourceAsStream(name).readAllBytes());
        throw new ApiServer.ApiError(404, "No file " + name + ".");
    }

    private static byte[] readAll(File f) throws IOException {
        return java.nio.file.Files.readAllBytes(f.toPath());
    }

    private static String type(String n) {
        n = n.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".pdf") ? "application/pdf" : "image/jpeg";
    }

    private static byte[] solid(String name) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.55f, 0.85f));
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
