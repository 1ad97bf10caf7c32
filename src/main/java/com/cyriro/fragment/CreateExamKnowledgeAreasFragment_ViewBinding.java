/*
 * Binds the fragment's single RecyclerView from createExamRecyclerView and clears it on unbind. A
 * missing or mistyped view throws during construction, and a second unbind throws because target
 * has been nulled.
 */
package com.cyriro.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class CreateExamKnowledgeAreasFragment_ViewBinding implements Unbinder {

  private CreateExamKnowledgeAreasFragment target;

  public CreateExamKnowledgeAreasFragment_ViewBinding(CreateExamKnowledgeAreasFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.createExamRecyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CreateExamKnowledgeAreasFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
