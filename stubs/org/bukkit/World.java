// Bukkit API stand-in: block types by List.of(x, y, z), air where none is put.
package org.bukkit;

import java.util.*;

public class World extends HashMap<List<Integer>, Material> {}
