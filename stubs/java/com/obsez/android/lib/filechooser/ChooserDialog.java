/*
 * STAND-IN for the file chooser library com.obsez.android.lib.filechooser (android-file-chooser),
 * which no package registry serves to this build. It is not that library's code: it is written
 * from its one caller, ZoviFormaActivity, and has only the members that caller uses:
 *
 *     new ChooserDialog().with(context)
 *             .withFilter(dirOnly, allowHidden, "jpg", "jpeg", "png", "pdf")
 *             .withStartFile(path)
 *             .withResources(titleRes, okRes, cancelRes)
 *             .withChosenListener(result)
 *             .build()
 *             .show();
 *
 * A plain AlertDialog lists the folder: "../" to go up, its folders (tap to go down into one) and
 * its files with the given extensions; tapping a file closes the dialog and hands the file to the
 * listener.
 */
package com.obsez.android.lib.filechooser;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ChooserDialog {

    private Context context;
    private boolean dirOnly;
    private boolean allowHidden;
    private final List<String> suffixes = new ArrayList<>();
    private File currentDir;
    private int titleRes;
    private int cancelRes;
    private Result result;
    private AlertDialog dialog;
    private ArrayAdapter<String> adapter;
    // the rows of the list: the parent folder (if any) first, then folders, then files
    private final List<File> entries = new ArrayList<>();

    /** Called back with the chosen file. */
    public interface Result {
        void onChoosePath(String path, File pathFile);
    }

    public ChooserDialog() {
    }

    public ChooserDialog with(Context context) {
        this.context = context;
        return this;
    }

    /** Lists only folders when dirOnly; hidden entries only when allowHidden; files only with these extensions (any, if none given). */
    public ChooserDialog withFilter(boolean dirOnly, boolean allowHidden, String... suffixes) {
        this.dirOnly = dirOnly;
        this.allowHidden = allowHidden;
        this.suffixes.clear();
        for (String suffix : suffixes) {
            this.suffixes.add(suffix.toLowerCase(Locale.ROOT));
        }
        return this;
    }

    /** The folder shown first; a file path starts in the file's folder. */
    public ChooserDialog withStartFile(String startFile) {
        File start = new File(startFile);
        currentDir = start.isDirectory() ? start : start.getParentFile();
        return this;
    }

    /** The title and the cancel button's text; the OK text is not used, as a tap on a file chooses it. */
    public ChooserDialog withResources(int titleRes, int okRes, int cancelRes) {
        this.titleRes = titleRes;
        this.cancelRes = cancelRes;
        return this;
    }

    public ChooserDialog withChosenListener(Result result) {
        this.result = result;
        return this;
    }

    public ChooserDialog build() {
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File entry = entries.get(position);
                if (entry.isDirectory()) {
                    currentDir = entry;
                    refresh();
                } else {
                    dialog.dismiss();
                    if (result != null) {
                        result.onChoosePath(entry.getAbsolutePath(), entry);
                    }
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(listView)
                .setNegativeButton(cancelRes != 0 ? context.getString(cancelRes) : context.getString(android.R.string.cancel), null);
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        dialog = builder.create();
        refresh();
        return this;
    }

    public ChooserDialog show() {
        dialog.show();
        return this;
    }

    // fills the list with the entries of currentDir
    private void refresh() {
        entries.clear();
        List<String> labels = new ArrayList<>();
        if (currentDir != null) {
            File parent = currentDir.getParentFile();
            if (parent != null) {
                entries.add(parent);
                labels.add("../");
            }
            File[] files = currentDir.listFiles();
            List<File> dirs = new ArrayList<>();
            List<File> plain = new ArrayList<>();
            if (files != null) {
                for (File file : files) {
                    if (!allowHidden && file.isHidden()) {
                        continue;
                    }
                    if (file.isDirectory()) {
                        dirs.add(file);
                    } else if (!dirOnly && matches(file)) {
                        plain.add(file);
                    }
                }
            }
            Comparator<File> byName = new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            };
            Collections.sort(dirs, byName);
            Collections.sort(plain, byName);
            for (File dir : dirs) {
                entries.add(dir);
                labels.add(dir.getName() + "/");
            }
            for (File file : plain) {
                entries.add(file);
                labels.add(file.getName());
            }
        }
        adapter.clear();
        adapter.addAll(labels);
        adapter.notifyDataSetChanged();
    }

    private boolean matches(File file) {
        if (suffixes.isEmpty()) {
            return true;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        int dot = name.lastIndexOf('.');
        return dot >= 0 && suffixes.contains(name.substring(dot + 1));
    }
}
