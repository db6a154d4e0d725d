/*
 * Stores one row's sparse coefficients as a singly linked list threaded through three parallel
 * arrays. Slot i holds a variable id, its coefficient and the index of the next slot. Traversals
 * start at head and stop at -1 or after size steps. put and add keep entries in ascending id
 * order, reuse slots whose id is -1 and double the arrays when no slot is free. Each link or
 * unlink also adjusts the variable's usageCount and its registration with owner; ids are turned
 * back into variables through table.indexedVariables.
 */
package app.solver;

import app.future.TokenSalter;

import java.util.Arrays;

/**
 * Coefficients of a row's variables, kept as a linked list over parallel arrays.
 */
public final class VariableLinkedRow implements ArrayRow.Variables {
    /**
     * Number of linked entries; every traversal also stops after this many steps.
     */
    public int size = 0;
    /**
     * Current array length; it doubles whenever no free slot is left.
     */
    public int capacity = 8;
    public int[] variableIds = new int[capacity];
    public int[] nextIndices = new int[capacity];
    public float[] values = new float[capacity];
    /**
     * Slot of the first entry, or -1 when the list is empty.
     */
    public int head = -1;
    /**
     * While the arrays fill in order, this is the highest slot used; once full is set, it instead
     * points at a freed slot ready for reuse.
     */
    public int tail = -1;
    /**
     * Set once sequential filling reaches the end of the arrays, after which inserts reuse freed
     * slots or grow the arrays.
     */
    public boolean full = false;
    /**
     * Maps each variable id back to its SolverVariable.
     */
    public final LinearSystem table;
    /**
     * The row registered with or removed from each variable as entries are added or dropped.
     */
    public final ArrayRow owner;

    public VariableLinkedRow(ArrayRow owner, LinearSystem table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public void negate() {
        // Flips the sign of every coefficient in list order; the slot layout is unchanged.
        int currentIndex = head;
        int count = 0;
        while (currentIndex != -1 && count < size) {
            values[currentIndex] *= -1;
            currentIndex = nextIndices[currentIndex];
            count++;
        }
    }

    @Override
    public float get(SolverVariable v) {
        // Linear scan by id; a variable that is not in the list reads as coefficient 0.
        int currentIndex = head;
        int count = 0;
        while (currentIndex != -1 && count < size) {
            if (variableIds[currentIndex] == v.id) {
                return values[currentIndex];
            }
            currentIndex = nextIndices[currentIndex];
            count++;
        }
        return 0;
    }

    @Override
    public final float getValue(int index) {
        // index is a position in list order (ascending id), not an array slot; an out-of-range
        // index gives 0.
        int currentIndex = head;
        int count = 0;
        while (currentIndex != -1 && count < size) {
            if (count == index) {
                return values[currentIndex];
            }
            currentIndex = nextIndices[currentIndex];
            count++;
        }
        return 0;
    }

    @Override
    public final void clear() {
        int currentIndex = head;
        int count = 0;
        while (currentIndex != -1 && count < size) {
            // Detaches owner from each listed variable before the list is dropped.
            SolverVariable variable = table.indexedVariables[variableIds[currentIndex]];
            if (variable != null) {
                variable.removeFromRow(owner);
            }
            currentIndex = nextIndices[currentIndex];
            count++;
        }
        // Resetting these four fields makes the arrays refill from slot 0 without clearing them.
        head = -1;
        tail = -1;
        full = false;
        size = 0;
    }

    @Override
    public boolean contains(SolverVariable v) {
        // An empty list returns false at once; otherwise this scans by id the same way get does.
        if (head == -1) {
            return false;
        } else {
            int currentIndex = head;
            int count = 0;
            while (currentIndex != -1 && count < size) {
                if (variableIds[currentIndex] == v.id) {
                    return true;
                }
                currentIndex = nextIndices[currentIndex];
                count++;
            }
            return false;
        }
    }

    @Override
    public float substituteRow(ArrayRow row, boolean n) {
        // Replaces row.variable with that row's own terms. The entry's coefficient c is removed,
        // then c times each of the row's coefficients is added. Example: with c = 2 and a row
        // holding y:3 and z:1, y gains 6 and z gains 2. When the variable is absent, c is 0, every
        // added amount is 0 and add ignores it.
        SolverVariable v = row.variable;
        float value = get(v);
        remove(v, n);
        ArrayRow.Variables variables = row.variables;
        int count = variables.getSize();
        for (int i = 0; i < count; i++) {
            SolverVariable variable = variables.getVariable(i);
            float amount = value * variables.get(variable);
            add(variable, amount, n);
        }
        return value;
    }

    @Override
    public void put(SolverVariable variable, float value) {
        // A zero coefficient means removal, so put never stores an explicit 0.
        if (value == 0) {
            remove(variable, true);
            return;
        }
        // With an empty list, slot 0 becomes the only entry.
        if (head == -1) {
            head = 0;
            values[head] = value;
            variableIds[head] = variable.id;
            nextIndices[head] = -1;
            variable.usageCount++;
            variable.addToRow(owner);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }

        int current = head;
        int previous = -1;
        // An existing id is updated in place. Otherwise previous ends at the last node with a
        // smaller id, which is the insertion point that keeps ids ascending.
        for (int i = 0; current != -1 && i < size; i++) {
            if (variableIds[current] == variable.id) {
                values[current] = value;
                return;
            }
            if (variableIds[current] < variable.id) {
                previous = current;
            }
            current = nextIndices[current];
        }

        // Before full, the slot after tail is used. Once full, tail itself is used if remove freed
        // it (id -1); otherwise the array length is used, which forces a search or growth.
        int availableSlot = full ? (variableIds[tail] != -1 ? variableIds.length : tail) : tail + 1;

        // Fewer entries than slots means a freed slot exists, and the first slot with id -1 is
        // taken.
        if (availableSlot >= variableIds.length && size < variableIds.length) {
            for (int i = 0; i < variableIds.length; i++) {
                if (variableIds[i] == -1) {
                    availableSlot = i;
                    break;
                }
            }
        }

        // When no slot is free, capacity doubles and filling resumes at the old length. Example:
        // with 8 slots all used, capacity becomes 16, tail is set to 7, the entry goes into slot 8
        // and tail then moves to 8.
        if (availableSlot >= variableIds.length) {
            availableSlot = variableIds.length;
            capacity *= 2;
            full = false;
            tail = availableSlot - 1;
            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }
        variableIds[availableSlot] = variable.id;
        values[availableSlot] = value;

        // The new slot is linked after previous, or becomes the new head when every existing id is
        // larger.
        if (previous != -1) {
            nextIndices[availableSlot] = nextIndices[previous];
            nextIndices[previous] = availableSlot;
        } else {
            nextIndices[availableSlot] = head;
            head = availableSlot;
        }
        // Each stored entry counts once in the variable's usageCount and registers owner with it.
        variable.usageCount++;
        variable.addToRow(owner);
        size = size + 1;
        if (!full) {
            tail++;
        }
        // Once every slot is occupied, later inserts must search for a free slot or grow the
        // arrays.
        if (size >= variableIds.length) {
            full = true;
        }
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    @Override
    public float remove(SolverVariable v, boolean n) {
        if (head == -1) {
            return 0;
        }
        int current = head;
        int previous = -1;
        for (int i = 0; current != -1 && i < size; i++) {
            if (variableIds[current] == v.id) {
                // Unlinks the match: head moves on if it was first, otherwise previous skips over
                // it.
                if (current == head) {
                    head = nextIndices[current];
                } else {
                    nextIndices[previous] = nextIndices[current];
                }
                // n decides whether the variable also forgets owner; usageCount drops either way.
                if (n) {
                    v.removeFromRow(owner);
                }
                v.usageCount--;
                size--;
                // Marks the slot as free so put and add can reuse it.
                variableIds[current] = -1;
                // While full, tail points at the freed slot so the next insert reuses it directly.
                if (full) {
                    tail = current;
                }
                // Returns the removed coefficient, or 0 when the variable was absent.
                return values[current];
            }
            previous = current;
            current = nextIndices[current];
        }
        return 0;
    }

    @Override
    public String toString() {
        String result = "";
        int current = head;
        int count = 0;
        while (current != -1 && count < size) {
            // For each entry in list order, appends the coefficient and then the variable looked
            // up by id.
            result = Strings.newBuilder(Strings.newBuilder(TokenSalter.concat(result, "")).append(values[current]).append("").toString()).append(table.indexedVariables[variableIds[current]]).toString();
            current = nextIndices[current];
            count++;
        }
        return result;
    }

    @Override
    public void add(SolverVariable v, float val, boolean removeFromDictionary) {
        // Values within ±0.001 count as zero and are ignored; for example, adding 0.0005 changes
        // nothing.
        if (val > -0.001F && val < 0.001F) {
            return;
        }

        int index = 0;
        // With an empty list, slot 0 becomes the only entry, just as in put.
        if (head == -1) {
            head = index;
            values[index] = val;
            variableIds[index] = v.id;
            nextIndices[index] = -1;
            v.usageCount++;
            v.addToRow(owner);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }

        int current = head;
        int previous = -1;
        while (current != -1 && index < size) {
            // An existing entry accumulates the value, and a sum within ±0.001 snaps to 0 and is
            // unlinked. Example: 0.5 plus -0.4995 gives 0.0005, which becomes 0.
            if (variableIds[current] == v.id) {
                values[current] = values[current] + val;
                if (values[current] > -0.001F && values[current] < 0.001F) {
                    values[current] = 0;
                }
                if (values[current] == 0) {
                    if (current == head) {
                        head = nextIndices[current];
                    } else {
                        nextIndices[previous] = nextIndices[current];
                    }

                    // removeFromDictionary decides whether the variable forgets owner when its
                    // entry cancels out.
                    if (removeFromDictionary) {
                        v.removeFromRow(owner);
                    }
                    // While full, tail points at the emptied slot as the next one to reuse.
                    if (full) {
                        tail = current;
                    }
                    v.usageCount--;
                    size--;
                }
                return;
            }
            // previous tracks the last smaller id, which is the insertion point that keeps ids
            // ascending.
            if (variableIds[current] < v.id) {
                previous = current;
            }
            current = nextIndices[current];
            index++;
        }
        // Slot choice and growth follow the same rules as in put.
        index = tail + 1;
        if (full) {
            index = tail;
            if (variableIds[tail] != -1) index = variableIds.length;
        }

        if (index >= variableIds.length && size < variableIds.length) {
            for (int j = 0; j < variableIds.length; j++) {
                if (variableIds[j] == -1) {
                    index = j;
                    break;
                }
            }
        }
        if (index >= variableIds.length) {
            index = variableIds.length;
            capacity *= 2;
            full = false;
            tail = index - 1;
            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }

        variableIds[index] = v.id;
        values[index] = val;
        // The new slot is linked at its ascending-id position, or at head when every existing id
        // is larger.
        if (previous != -1) {
            nextIndices[index] = nextIndices[previous];
            nextIndices[previous] = index;
        } else {
            nextIndices[index] = head;
            head = index;
        }
        v.usageCount++;
        v.addToRow(owner);
        size++;
        if (!full) {
            tail++;
        }
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    @Override
    public SolverVariable getVariable(int index) {
        // index counts list positions; the method returns null past the end.
        int current = head;
        int count = 0;
        while (current != -1 && count < size) {
            if (count == index) {
                return table.indexedVariables[variableIds[current]];
            }
            current = nextIndices[current];
            count++;
        }
        return null;
    }

    @Override
    public void divideBy(float value) {
        // Divides every coefficient in place; dividing by 0 gives infinities or NaN under float
        // rules.
        int current = head;
        int count = 0;
        while (current != -1 && count < size) {
            values[current] /= value;
            current = nextIndices[current];
            count++;
        }
    }
}
