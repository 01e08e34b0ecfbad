/*
 * Keeps one SQLiteDatabase per name in a map filled by openOrCreateDatabase. Every other method
 * looks its database up there, so that name must have been opened first, or the lookup gives null
 * and the call throws NullPointerException. Tables are created and altered by joining the given
 * names and types into SQL text, while queries, replaces and inserts go through SQLiteDatabase's
 * own methods. Query rows come back as maps from column name to string value.
 */
package com.talviria.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's SQLite databases, opened once each and named by the callers.
 */
public class WarriorSQLiteTools {
    private static WarriorSQLiteTools m_Inst = null;
    /**
     * Opening a name a second time replaces the stored handle for that name.
     */
    private final Map<String, SQLiteDatabase> m_Databases = new HashMap<>();

    public static synchronized WarriorSQLiteTools getInstance() {
        if (m_Inst == null) {
            m_Inst = new WarriorSQLiteTools();
        }
        return m_Inst;
    }

    public void openOrCreateDatabase(Context in_Context, String in_DbName) {
        m_Databases.put(in_DbName, in_Context.openOrCreateDatabase(in_DbName, Context.MODE_PRIVATE, null));
    }

    /**
     * Creates the table if it is missing. The "id" column is the primary key, so replaceData
     * rewrites a row rather than adding one.
     */
    public void createDataTable(String in_DbName, String in_Table, Map<String, String> in_Columns) {
        // With columns {id: TEXT, name: TEXT} this builds CREATE TABLE IF NOT EXISTS t (id TEXT
        // PRIMARY KEY, name TEXT); the column order is the map's iteration order.
        StringBuilder _sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(in_Table).append(" (");
        boolean _isBegin = true;
        for (Map.Entry<String, String> _column : in_Columns.entrySet()) {
            // The first column gets no leading comma; each later one is preceded by ", ".
            if (_isBegin) _isBegin = false;
            else _sql.append(", ");
            _sql.append(_column.getKey()).append(" ").append(_column.getValue());
            if (_column.getKey().equals("id"))
                _sql.append(" PRIMARY KEY");
        }
        _sql.append(")");
        m_Databases.get(in_DbName).execSQL(_sql.toString());
    }

    /**
     * Adds the column only where the table lacks it, as a table made by an older version does.
     */
    public void insertColumnField(String in_DbName, String in_Table, String in_Column, String in_Type) {
        SQLiteDatabase _db = m_Databases.get(in_DbName);
        // LIMIT 0 reads no rows but still gives the cursor the table's column names, which is all
        // the check below needs.
        try (Cursor _cursor = _db.rawQuery("SELECT * FROM " + in_Table + " LIMIT 0", null)) {
            // getColumnIndex gives -1 for a missing column, so any index of 0 or more means the
            // column is already there.
            if (_cursor.getColumnIndex(in_Column) >= 0)
                return;
        }
        _db.execSQL("ALTER TABLE " + in_Table + " ADD COLUMN " + in_Column + " " + in_Type);
    }

    public List<Map<String, String>> queryData(String in_DbName, String in_Table, String[] in_Columns,
                                               String in_Selection, String[] in_SelectionArgs, String in_GroupBy,
                                               String in_Having, String in_OrderBy, String in_Limit) {
        List<Map<String, String>> _rows = new ArrayList<>();
        try (Cursor _cursor = m_Databases.get(in_DbName).query(in_Table, in_Columns, in_Selection,
                in_SelectionArgs, in_GroupBy, in_Having, in_OrderBy, in_Limit)) {
            // Every value is read with getString, so numbers come back as their text and SQL NULL
            // as null in the map.
            while (_cursor.moveToNext()) {
                Map<String, String> _row = new HashMap<>();
                for (int i = 0; i < _cursor.getColumnCount(); ++i)
                    _row.put(_cursor.getColumnName(i), _cursor.getString(i));
                _rows.add(_row);
            }
        }
        return _rows;
    }

    public void replaceData(String in_DbName, String in_Table, Map<String, String> in_Values) {
        ContentValues _values = new ContentValues();
        for (Map.Entry<String, String> _value : in_Values.entrySet())
            _values.put(_value.getKey(), _value.getValue());
        // replace runs INSERT OR REPLACE: a row with the same primary key is deleted and the new
        // one inserted, so columns left out of in_Values don't keep their old values.
        m_Databases.get(in_DbName).replace(in_Table, null, _values);
    }

    public void insertData(String in_DbName, String in_Table, ContentValues in_Values) {
        m_Databases.get(in_DbName).insert(in_Table, null, in_Values);
    }

    public void deleteDataBySql(String in_DbName, String in_Sql) {
        m_Databases.get(in_DbName).execSQL(in_Sql);
    }
}
