/*
 * Handles the p command for players. It enforces a per-player cooldown read from config, joins the
 * arguments into text, and wraps that text into up to three lines of 40 characters. Each line is
 * shown as the name of an invisible, gravity-free armor stand at the player. Scheduled tasks move
 * each stand to the player every tick for the configured time, then remove it, while a separate
 * task clears the player's cooldown entry.
 */
package fr.dallavan.proxitext.commands;

import fr.dallavan.proxitext.ProxiText;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class Command implements CommandExecutor {
    /**
     * Plugin instance used for config lookups and as the owner of every scheduled task.
     */
    private ProxiText main;
    /**
     * Milliseconds of each player's last accepted run; an entry lives only until its scheduled
     * removal fires.
     */
    private final Map<Player, Long> cooldowns;

    public Command(ProxiText proxitext) {
        main = proxitext;
        cooldowns = new HashMap<>();
    }

    public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("p")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;

                if (cooldowns.containsKey(player)) {
                    long lastExecution = cooldowns.get(player);
                    long currentTime = System.currentTimeMillis();
                    // The config value is in ticks; at 50 ms per tick, a cooldown.time of 100
                    // gives 5000 ms.
                    long cooldownTime = main.getConfig().getInt("cooldown.time") * 50L; // Ticks convertis en millisecondes

                    if (currentTime - lastExecution < cooldownTime) {
                        // L'utilisateur est en cooldown
                        long remainingTime = (lastExecution + cooldownTime - currentTime) / 1000; // Convertir en secondes
                        // Integer division truncates the remaining time: with a 5000 ms cooldown
                        // and 1200 ms elapsed, 3800 / 1000 gives 3. Swapping & for § turns config
                        // color codes into Minecraft formatting.
                        player.sendMessage(main.getConfig().getString("cooldown.message").replace("&", "§").replace("{SECOND}", remainingTime + ""));
                        return true;
                    }
                }

                // The time is recorded before the argument check below, so a rejected message
                // still starts the cooldown.
                cooldowns.put(player, System.currentTimeMillis());

                // Supprimer le cooldown après le délai configuré
                main.getServer().getScheduler().runTaskLater(main, () -> {
                    // Runs cooldown.time ticks after the put, the same span the check above
                    // measures in milliseconds, so the entry goes away about when the check would
                    // stop blocking.
                    cooldowns.remove(player);
                }, main.getConfig().getInt("cooldown.time"));

                // Lifetime of the floating text in ticks; it bounds the follow loops below.
                int time = main.getConfig().getInt("time");

                StringBuilder text = new StringBuilder();

                for (String part : args) {
                    // Any argument of 40 or more characters aborts the command, and returning
                    // false makes Bukkit send the command's usage message. So from here, wrapText
                    // only receives words shorter than 40.
                    if (part.length() >= 40) {
                        player.sendMessage(main.getConfig().getString("message.character").replace("&", "§"));
                        return false;
                    }

                    text.append(part + " ");
                }

                // Unused lines come back null, which the l2 and l3 checks rely on.
                String lines[] = wrapText(text.toString());

                final String l1 = lines[0];
                final String l2 = lines[1];
                final String l3 = lines[2];

                // The first line sits highest, 0.5 above the player's feet; lines two and three
                // use 0.25 and 0 so they stack downward.
                ArmorStand armorstand = (ArmorStand) Bukkit.getWorld(player.getWorld().getName()).spawnEntity(player.getLocation().add(0, 0.5, 0), EntityType.ARMOR_STAND);
                armorstand.setVisible(false);
                armorstand.setCustomName(l1);
                armorstand.setCustomNameVisible(true);
                // Without gravity the stand does not fall between teleports, and invulnerability
                // keeps it from being destroyed.
                armorstand.setGravity(false);
                armorstand.setInvulnerable(true);

                // Schedules one teleport per tick from 1 to time - 1, and the task at time - 1
                // schedules removal one tick later. With time 100, the stand moves at ticks 1 to
                // 99 and is removed at tick 100. With time 1 or less, no task is scheduled.
                for (int index = 1; index < time; index++) {
                    // Copies the loop counter into a final local so the anonymous Runnable can
                    // capture it.
                    final int i = index;

                    Bukkit.getScheduler().runTaskLater(main, new Runnable() {
                        @Override
                        public void run() {
                            // Reads the player's location anew each tick so the text follows them.
                            armorstand.teleport(player.getLocation().add(0, 0.5, 0));
                            if (i == time -1) {
                                Bukkit.getScheduler().runTaskLater(main, new Runnable() {
                                    @Override
                                    public void run() {
                                        armorstand.remove();
                                    }
                                }, 1L);
                            }
                        }
                    }, index);
                }

                // Same spawn-and-follow pattern as the first line, offset 0.25 above the feet.
                if (l2 != null) {
                    ArmorStand armorstand2 = (ArmorStand) Bukkit.getWorld(player.getWorld().getName()).spawnEntity(player.getLocation().add(0, 0.25, 0), EntityType.ARMOR_STAND);
                    armorstand2.setVisible(false);
                    armorstand2.setCustomName(l2);
                    armorstand2.setCustomNameVisible(true);
                    armorstand2.setGravity(false);
                    armorstand2.setInvulnerable(true);

                    for (int index = 1; index < time; index++) {
                        final int i = index;

                        Bukkit.getScheduler().runTaskLater(main, new Runnable() {
                            @Override
                            public void run() {
                                armorstand2.teleport(player.getLocation().add(0, 0.25, 0));
                                if (i == time -1) {
                                    Bukkit.getScheduler().runTaskLater(main, new Runnable() {
                                        @Override
                                        public void run() {
                                            armorstand2.remove();
                                        }
                                    }, 1L);
                                }
                            }
                        }, index);
                    }
                }

                // Same pattern again, placed at the player's feet.
                if (l3 != null) {
                    ArmorStand armorstand3 = (ArmorStand) Bukkit.getWorld(player.getWorld().getName()).spawnEntity(player.getLocation().add(0, 0, 0), EntityType.ARMOR_STAND);

                    armorstand3.setVisible(false);
                    armorstand3.setCustomName(l3);
                    armorstand3.setCustomNameVisible(true);
                    armorstand3.setGravity(false);
                    armorstand3.setInvulnerable(true);

                    for (int index = 1; index < time; index++) {
                        final int i = index;

                        Bukkit.getScheduler().runTaskLater(main, new Runnable() {
                            @Override
                            public void run() {
                                armorstand3.teleport(player.getLocation().add(0, 0, 0));
                                if (i == time -1) {
                                    Bukkit.getScheduler().runTaskLater(main, new Runnable() {
                                        @Override
                                        public void run() {
                                            armorstand3.remove();
                                        }
                                    }, 1L);
                                }
                            }
                        }, index);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Splits input on whitespace and greedily fills up to three lines of at most 40 characters,
     * counting one separating space between words. For example, a 35-character line followed by a
     * 5-letter word gives 35 + 5 + 1 = 41, so that word starts the next line. Entries never filled
     * stay null; an empty input leaves all three null.
     */
    public static String[] wrapText(String input) {
        String[] lines = new String[3];
        int lineIndex = 0;
        int charCount = 0;
        StringBuilder lineBuilder = new StringBuilder();

        // The trailing space added by onCommand yields no empty last word, since split drops
        // trailing empty strings.
        String[] words = input.split("\\s+"); // Divise le texte en mots

        for (String word : words) {
            // Vérifie si le mot dépasse la limite de 40 caractères
            if (word.length() > 40) {
                // Termine la ligne en cours
                if (lineBuilder.length() > 0) {
                    lines[lineIndex] = lineBuilder.toString();
                    lineBuilder = new StringBuilder();
                    lineIndex++;
                }
                // Le mot occupe seul une ligne
                lines[lineIndex] = word;
                lineIndex++;
                charCount = 0;
            } else {
                // The extra 1 counts the space that will precede the word when the line already
                // has content.
                if (charCount + word.length() + (lineBuilder.length() > 0 ? 1 : 0) > 40) {
                    // Si la ligne dépasse 40 caractères, passe à la ligne suivante
                    lines[lineIndex] = lineBuilder.toString();
                    lineBuilder = new StringBuilder();
                    lineIndex++;
                    charCount = 0;
                }
            }

            if (lineBuilder.length() > 0) {
                lineBuilder.append(' ');
                // Keeps charCount equal to the builder's length so the limit check above stays
                // exact.
                charCount++;
            }
            lineBuilder.append(word);
            charCount += word.length();

            // Limite à 3 lignes maximum
            if (lineIndex == lines.length) {
                // Stops once all three slots are used; the word just appended and any later words
                // are dropped.
                break;
            }
        }

        // Ajoute la dernière ligne si nécessaire
        if (lineBuilder.length() > 0 && lineIndex < lines.length) {
            // Flushes the last partial line only if a slot remains for it.
            lines[lineIndex] = lineBuilder.toString();
        }

        return lines;
    }
}
